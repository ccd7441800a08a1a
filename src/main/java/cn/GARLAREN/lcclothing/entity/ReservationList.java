/*
 * Holds three lists of inner-class entries: Signs, Fronts and Colors. The inner classes are
 * non-static, so creating one needs an enclosing ReservationList instance. Their fields are
 * private with no accessors, and toString is the only declared member that exposes them.
 */
package cn.GARLAREN.lcclothing.entity;

import java.util.List;

public class ReservationList {
	private List<Signs> signs;
	public List<Signs> getSigns() {
		return signs;
	}

	public void setSigns(List<Signs> signs) {
		this.signs = signs;
	}

	public List<Fronts> getFronts() {
		return fronts;
	}

	public void setFronts(List<Fronts> fronts) {
		this.fronts = fronts;
	}

	public List<Colors> getColors() {
		return colors;
	}

	public void setColors(List<Colors> colors) {
		this.colors = colors;
	}

	private List<Fronts> fronts;
	private List<Colors> colors;

	public class Signs {
		private int signId;
		private String sign;
		@Override
		public String toString() {
			// Produces text such as Signs [signId=3, sign=x]; an unset sign prints as null,
			// because string concatenation renders null references that way.
			return "Signs [signId=" + signId + ", sign=" + sign + "]";
		}
		
	}

	public class Fronts {
		/**
		 * Unlike the String id in FrontsModle, the id here is an int, so it defaults to 0 when
		 * unset.
		 */
		private int frontId;
		private String frontImage;

		@Override
		public String toString() {
			return "Fronts [frontId=" + frontId + ", frontImage=" + frontImage
					+ "]";
		}

	}

	public class Colors {
		private int colorId;
		private String colorImage;

		@Override
		public String toString() {
			return "Colors [colorId=" + colorId + ", colorImage=" + colorImage
					+ "]";
		}

	}
}
