/*
 * Holds one medicine record; every field is a String with a plain getter and setter.
 * GsonTool.fromJson fills it from the price service's JSON in two places: MedicialListActivity,
 * which lists cpm and scs_desc, and MedicialDetailActivity, which maps it and reads fifteen
 * entries by these field names. The field names therefore serve both as JSON keys and as the
 * detail lookup keys, so renaming one breaks the parsing and the matching detail row.
 */
package com.zalveno.zz16yy.medicineprice.model;

public class Medicine {
    /**
     * Passed under KEY_1 to MedicialDetailActivity, which sends it as the detail request id.
     */
    private String id;
    private String oid;
    private String tid;
    private String tymbm;
    /**
     * Fills the first row of the detail table, looked up as zwtym.
     */
    private String zwtym;//中文通用名
    private String ywtym;//英文通用名
    private String zflb_desc;
    private String bzjx_desc;//标准剂型
    private String cpmbm;//产品名编码
    /**
     * Shown as the main text of each list row and passed under KEY_2 as the detail page title.
     */
    private String cpm;//产品名称
    private String spm;
    private String jx_desc;
    private String gg;//规格
    private String bzcz_desc;//包装材质
    private String zhb;
    private String dw;
    /**
     * Shown in the detail table under the prescription-drug label.
     */
    private String cfy_desc;
    private String jy_desc;
    /**
     * Prices are kept as text, so the detail table shows whatever the service returns and the
     * shown code does no arithmetic on them.
     */
    private String zglsj;//最高零售价
    private String zbj;
    private String zblsj;//中标零售价
    /**
     * Appears in the detail table as the approval-number row.
     */
    private String yppzwh;
    /**
     * Fills the last detail row, under the selling-company label.
     */
    private String gys_desc;//销售企业
    /**
     * Shown as the second field of each list row and as a detail row.
     */
    private String scs_desc;//生产企业
    /**
     * A separate field from scs_desc; only scs_desc is displayed by the list and detail
     * activities.
     */
    private String scs;
    private String xdzffw;
    private String smlbh;
    private String zbsbbh;
    private String src_desc;
    private String comment;
    /**
     * fullPin and firstPin are not among the fields the list or detail activity displays.
     */
    private String fullPin;
    private String firstPin;
    
    
    /**
     * Read in MedicialListActivity's row click to fill KEY_1.
     */
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getOid() {
        return oid;
    }
    public void setOid(String oid) {
        this.oid = oid;
    }
    public String getTid() {
        return tid;
    }
    public void setTid(String tid) {
        this.tid = tid;
    }
    public String getTymbm() {
        return tymbm;
    }
    public void setTymbm(String tymbm) {
        this.tymbm = tymbm;
    }
    public String getZwtym() {
        return zwtym;
    }
    public void setZwtym(String zwtym) {
        this.zwtym = zwtym;
    }
    public String getYwtym() {
        return ywtym;
    }
    public void setYwtym(String ywtym) {
        this.ywtym = ywtym;
    }
    public String getZflb_desc() {
        return zflb_desc;
    }
    public void setZflb_desc(String zflb_desc) {
        this.zflb_desc = zflb_desc;
    }
    public String getBzjx_desc() {
        return bzjx_desc;
    }
    public void setBzjx_desc(String bzjx_desc) {
        this.bzjx_desc = bzjx_desc;
    }
    public String getCpmbm() {
        return cpmbm;
    }
    public void setCpmbm(String cpmbm) {
        this.cpmbm = cpmbm;
    }
    /**
     * Read in MedicialListActivity's row click to fill KEY_2.
     */
    public String getCpm() {
        return cpm;
    }
    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
    public String getSpm() {
        return spm;
    }
    public void setSpm(String spm) {
        this.spm = spm;
    }
    public String getJx_desc() {
        return jx_desc;
    }
    public void setJx_desc(String jx_desc) {
        this.jx_desc = jx_desc;
    }
    public String getGg() {
        return gg;
    }
    public void setGg(String gg) {
        this.gg = gg;
    }
    public String getBzcz_desc() {
        return bzcz_desc;
    }
    public void setBzcz_desc(String bzcz_desc) {
        this.bzcz_desc = bzcz_desc;
    }
    public String getZhb() {
        return zhb;
    }
    public void setZhb(String zhb) {
        this.zhb = zhb;
    }
    public String getDw() {
        return dw;
    }
    public void setDw(String dw) {
        this.dw = dw;
    }
    public String getCfy_desc() {
        return cfy_desc;
    }
    public void setCfy_desc(String cfy_desc) {
        this.cfy_desc = cfy_desc;
    }
    public String getJy_desc() {
        return jy_desc;
    }
    public void setJy_desc(String jy_desc) {
        this.jy_desc = jy_desc;
    }
    public String getZglsj() {
        return zglsj;
    }
    public void setZglsj(String zglsj) {
        this.zglsj = zglsj;
    }
    public String getZbj() {
        return zbj;
    }
    public void setZbj(String zbj) {
        this.zbj = zbj;
    }
    public String getZblsj() {
        return zblsj;
    }
    public void setZblsj(String zblsj) {
        this.zblsj = zblsj;
    }
    public String getYppzwh() {
        return yppzwh;
    }
    public void setYppzwh(String yppzwh) {
        this.yppzwh = yppzwh;
    }
    public String getGys_desc() {
        return gys_desc;
    }
    public void setGys_desc(String gys_desc) {
        this.gys_desc = gys_desc;
    }
    public String getScs_desc() {
        return scs_desc;
    }
    public void setScs_desc(String scs_desc) {
        this.scs_desc = scs_desc;
    }
    public String getScs() {
        return scs;
    }
    public void setScs(String scs) {
        this.scs = scs;
    }
    public String getXdzffw() {
        return xdzffw;
    }
    public void setXdzffw(String xdzffw) {
        this.xdzffw = xdzffw;
    }
    public String getSmlbh() {
        return smlbh;
    }
    public void setSmlbh(String smlbh) {
        this.smlbh = smlbh;
    }
    public String getZbsbbh() {
        return zbsbbh;
    }
    public void setZbsbbh(String zbsbbh) {
        this.zbsbbh = zbsbbh;
    }
    public String getSrc_desc() {
        return src_desc;
    }
    public void setSrc_desc(String src_desc) {
        this.src_desc = src_desc;
    }
    public String getComment() {
        return comment;
    }
    public void setComment(String comment) {
        this.comment = comment;
    }
    public String getFullPin() {
        return fullPin;
    }
    public void setFullPin(String fullPin) {
        this.fullPin = fullPin;
    }
    public String getFirstPin() {
        return firstPin;
    }
    public void setFirstPin(String firstPin) {
        this.firstPin = firstPin;
    }
    
    
}
