/*
 * One page of group services with its total (a string), the "list" of items, and a more flag. The
 * flag tells whether further items exist beyond this page.
 */
package ru.garnetix.ui.groupService.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import ru.garnetix.migration.entity.Currency;

public class GroupServices {
    @SerializedName("total")
    private String total;
    @SerializedName("list")
    private List<GroupService> groupServices;
    @SerializedName("more")
    private boolean more;
    private Currency currency;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<GroupService> getGroupServices() {
        return groupServices;
    }

    public void setGroupServices(List<GroupService> groupServices) {
        this.groupServices = groupServices;
    }

    public boolean isMore() {
        return more;
    }

    public Currency getCurrency() {
        return currency;
    }
}
