/*
 * Reuses MapFrament unchanged, only setting its action, details and list fields, with list
 * pointing at ShopDesignActiviyty.
 */
package cn.GARLAREN.lcclothing.activity.Reservation;

import cn.GARLAREN.lcclothing.activity.Main.MapFrament;

/**
 * 清单下单时的量身师地图：广播"shopmap"开始搜索，量身师打开ShopdetailsActivity
 */
public class ShopMapFrament extends MapFrament {

	public ShopMapFrament() {
		action = "shopmap";
		details = ShopdetailsActivity.class;
		list = ShopDesignActiviyty.class;
	}
}
