/*
 * Holds the content of one shopping home page as a plain mutable bean: single BuySubData slots,
 * lists of BuySubData, one list of BuyHotProduct, a BuyDict of classification lists, and two
 * strings. Each field is written only by its setter and read back by the matching getter. There is
 * no validation and no link between fields, so setters can be called in any order. Only getBanners
 * guards against an unset field; every other getter returns null until its setter has run. No
 * equals or hashCode is declared, so two instances compare by identity.
 */
package cn.belreren.eds.models.buy;

import java.util.Collections;
import java.util.List;

public class BuyData {
    //限时抢购长列表
    private List<BuySubData> limitedPurchaseList;
    //限时抢购
    private BuySubData limitedPurchase;
    /**
     * AD1 to AD4 are four separate single slots rather than one list, each with its own getter and
     * setter, and nothing here reads one from another.
     */
    private BuySubData AD1;
    //商品新品推荐
    private BuySubData newArrivalBanner;
    private BuySubData AD2;
    //推荐家具
    private BuySubData furnitureBanner;
    private BuySubData hotBrandBanner;
    private BuySubData AD3;
    private BuySubData AD4;
    //消费者保证图标说明
    private BuySubData termOfServiceOne;

    /**
     * The accessors use the same spelling, getTermOfServiceTow and setTermOfServiceTow, so the
     * bean property is named termOfServiceTow; renaming the accessors changes that property name.
     */
    private BuySubData termOfServiceTow;

    private BuySubData dpmp;

    //轮播图
    private List<BuySubData> banners;
    //热门品牌
    private List<BuySubData> hotBrands;
    //热销家具
    private List<BuySubData> hotFurniture;

    private List<BuySubData> double11;

    private List<BuySubData> toutiao;

    private BuySubData toutiaoICON;
    //时尚风格
    private List<BuySubData> hotStyles;
    //新品推荐
    private List<BuySubData> newArrivals;

    /**
     * termOfService is a third independent slot beside termOfServiceOne and termOfServiceTow; none
     * of the three is derived from the others.
     */
    private BuySubData termOfService;


    public BuySubData getTermOfService() {
        return termOfService;
    }

    public void setTermOfService(BuySubData termOfService) {
        this.termOfService = termOfService;
    }

    /**
     * fwyys, like dpmp and termOfService, is left out of toString, so its value never appears in
     * printed output even when set.
     */
    private BuySubData fwyys;

    public BuySubData getFwyys() {
        return fwyys;
    }

    public void setFwyys(BuySubData fwyys) {
        this.fwyys = fwyys;
    }

    public BuySubData getDpmp() {
        return dpmp;
    }

    public void setDpmp(BuySubData dpmp) {
        this.dpmp = dpmp;
    }

    public BuySubData getAD1() {
        return AD1;
    }

    public void setAD1(BuySubData AD1) {
        this.AD1 = AD1;
    }

    public BuySubData getNewArrivalBanner() {
        return newArrivalBanner;
    }

    public void setNewArrivalBanner(BuySubData newArrivalBanner) {
        this.newArrivalBanner = newArrivalBanner;
    }

    public BuySubData getAD2() {
        return AD2;
    }

    public void setAD2(BuySubData AD2) {
        this.AD2 = AD2;
    }

    public BuySubData getFurnitureBanner() {
        return furnitureBanner;
    }

    public void setFurnitureBanner(BuySubData furnitureBanner) {
        this.furnitureBanner = furnitureBanner;
    }

    public BuySubData getHotBrandBanner() {
        return hotBrandBanner;
    }

    public void setHotBrandBanner(BuySubData hotBrandBanner) {
        this.hotBrandBanner = hotBrandBanner;
    }

    public BuySubData getAD3() {
        return AD3;
    }

    public void setAD3(BuySubData AD3) {
        this.AD3 = AD3;
    }

    public BuySubData getTermOfServiceOne() {
        return termOfServiceOne;
    }

    public void setTermOfServiceOne(BuySubData termOfServiceOne) {
        this.termOfServiceOne = termOfServiceOne;
    }

    public BuySubData getTermOfServiceTow() {
        return termOfServiceTow;
    }

    public void setTermOfServiceTow(BuySubData termOfServiceTow) {
        this.termOfServiceTow = termOfServiceTow;
    }

    /**
     * When banners was never set or was set to null, this returns Collections.emptyList(), so
     * callers can loop without a null check; that list is immutable, so adding to it throws
     * UnsupportedOperationException. Once a list is set, that same list object is returned.
     */
    public List<BuySubData> getBanners() {
        return null == banners ? Collections.emptyList() : banners;
    }

    /**
     * The setter stores the caller's reference itself, so later changes the caller makes to that
     * list show up through the getter; the same holds for every list setter here.
     */
    public void setBanners(List<BuySubData> banners) {
        this.banners = banners;
    }

    /**
     * Unlike getBanners, this returns null when the field is unset, so callers must check before
     * iterating; every other list getter behaves the same way.
     */
    public List<BuySubData> getHotBrands() {
        return hotBrands;
    }

    public void setHotBrands(List<BuySubData> hotBrands) {
        this.hotBrands = hotBrands;
    }

    public List<BuySubData> getHotFurniture() {
        return hotFurniture;
    }

    public void setHotFurniture(List<BuySubData> hotFurniture) {
        this.hotFurniture = hotFurniture;
    }


    public List<BuySubData> getHotStyles() {
        return hotStyles;
    }

    public void setHotStyles(List<BuySubData> hotStyles) {
        this.hotStyles = hotStyles;
    }


    public List<BuySubData> getNewArrivals() {
        return newArrivals;
    }

    public void setNewArrivals(List<BuySubData> newArrivals) {
        this.newArrivals = newArrivals;
    }

    /**
     * hotSells is the only list whose elements are BuyHotProduct, each pairing a color string with
     * a BuyProduct, instead of BuySubData.
     */
    public List<BuyHotProduct> getHotSells() {
        return hotSells;
    }

    public void setHotSells(List<BuyHotProduct> hotSells) {
        this.hotSells = hotSells;
    }

    public List<BuySubData> getHots() {
        return hots;
    }

    public void setHots(List<BuySubData> hots) {
        this.hots = hots;
    }

    //热门商品
    private List<BuyHotProduct> hotSells;

    private List<BuySubData> hots;
    //商品分类列表
    private BuyDict classifies;
    private String company;

    public BuyDict getClassifies() {
        return classifies;
    }

    public void setClassifies(BuyDict classifies) {
        this.classifies = classifies;
    }

    private String logoPath;

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public BuySubData getAD4() {
        return AD4;
    }

    public void setAD4(BuySubData AD4) {
        this.AD4 = AD4;
    }

    public List<BuySubData> getLimitedPurchaseList() {
        return limitedPurchaseList;
    }

    public void setLimitedPurchaseList(List<BuySubData> limitedPurchaseList) {
        this.limitedPurchaseList = limitedPurchaseList;
    }

    public BuySubData getLimitedPurchase() {
        return limitedPurchase;
    }

    public void setLimitedPurchase(BuySubData limitedPurchase) {
        this.limitedPurchase = limitedPurchase;
    }

    public List<BuySubData> getDouble11() {
        return double11;
    }

    public void setDouble11(List<BuySubData> double11) {
        this.double11 = double11;
    }

    public List<BuySubData> getToutiao() {
        return toutiao;
    }

    public void setToutiao(List<BuySubData> toutiao) {
        this.toutiao = toutiao;
    }

    public BuySubData getToutiaoICON() {
        return toutiaoICON;
    }

    public void setToutiaoICON(BuySubData toutiaoICON) {
        this.toutiaoICON = toutiaoICON;
    }

    /**
     * Concatenates each field in turn, so nested objects and lists print through their own
     * toString and unset fields print as "null".
     */
    @Override
    public String toString() {
        return "BuyData{" +
                "limitedPurchaseList=" + limitedPurchaseList +
                ", limitedPurchase=" + limitedPurchase +
                ", AD1=" + AD1 +
                ", newArrivalBanner=" + newArrivalBanner +
                ", AD2=" + AD2 +
                ", furnitureBanner=" + furnitureBanner +
                ", hotBrandBanner=" + hotBrandBanner +
                ", AD3=" + AD3 +
                ", AD4=" + AD4 +
                ", termOfServiceOne=" + termOfServiceOne +
                ", termOfServiceTow=" + termOfServiceTow +
                ", banners=" + banners +
                ", hotBrands=" + hotBrands +
                ", hotFurniture=" + hotFurniture +
                ", hotStyles=" + hotStyles +
                ", newArrivals=" + newArrivals +
                ", hotSells=" + hotSells +
                ", hots=" + hots +
                ", classifies=" + classifies +
                ", company='" + company +
                ", logoPath='" + logoPath +
                ", double11=" + double11 +
                ", toutiao=" + toutiao +
                ", toutiaoICON=" + toutiaoICON +
                '}';
    }
}
