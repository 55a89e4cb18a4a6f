/*
 * Wraps a single group service, taken from the response's "data" key through @SerializedName.
 */
package ru.garnetix.ui.groupService.model;

import com.google.gson.annotations.SerializedName;

import ru.garnetix.entity.ApiError;

public class GroupServiceResponse extends ApiError {

    @SerializedName("data")
    private GroupService groupService;

    public GroupService getGroupService() {
        return groupService;
    }
}
