package com.talnotra.xumguiyang.mvp.ui.aboutmap.bean;

/**
 * 周边分类列表的一行：分组名（govCategory）、颜色和六个分类
 */
public class NearbyItem {
    private String govCategory;
    private String communityCategory;
    private String lawCategory;
    private String policeCategory;
    private String partyCategory;
    private String administrativeCategory;
    private String consumerCategory;
    private int color;

    public String getGovCategory() {
        return govCategory;
    }

    public void setGovCategory(String govCategory) {
        this.govCategory = govCategory;
    }

    public String getCommunityCategory() {
        return communityCategory;
    }

    public void setCommunityCategory(String communityCategory) {
        this.communityCategory = communityCategory;
    }

    public String getLawCategory() {
        return lawCategory;
    }

    public void setLawCategory(String lawCategory) {
        this.lawCategory = lawCategory;
    }

    public String getPoliceCategory() {
        return policeCategory;
    }

    public void setPoliceCategory(String policeCategory) {
        this.policeCategory = policeCategory;
    }

    public String getPartyCategory() {
        return partyCategory;
    }

    public void setPartyCategory(String partyCategory) {
        this.partyCategory = partyCategory;
    }

    public String getAdministrativeCategory() {
        return administrativeCategory;
    }

    public void setAdministrativeCategory(String administrativeCategory) {
        this.administrativeCategory = administrativeCategory;
    }

    public String getConsumerCategory() {
        return consumerCategory;
    }

    public void setConsumerCategory(String consumerCategory) {
        this.consumerCategory = consumerCategory;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
