package cn.GARLAREN.lcclothing.entity;

/** 面料价格区间，与 FabricpicModle 同一数据 */
public class FabricPricesModle extends FabricpicModle {
}
