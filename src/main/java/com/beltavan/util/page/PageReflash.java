/*
 * Entry placed in a Pages list to show a refresh row: it holds the Pages to refresh, the row's
 * layout id and whether an update is running, which picks the row's label.
 */
package com.beltavan.util.page;

public class PageReflash {
    private Pages pages;
    private int itemListid;
    
    public int getItemListid() {
        return itemListid;
    }

    public void setItemListid(int itemListid) {
        this.itemListid = itemListid;
    }

    public Pages getPages() {
        return pages;
    }

    public void setPages(Pages pages) {
        this.pages = pages;
    }

    public boolean isReflash() {
        return reflash;
    }

    public void setReflash(boolean reflash) {
        this.reflash = reflash;
    }

    private boolean reflash;
}
