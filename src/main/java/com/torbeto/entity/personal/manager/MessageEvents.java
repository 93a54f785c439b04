/*
 * Event object identified by a type string, chosen from the constants below, that can carry a City
 * or a BadgeGetBean payload. The payload setters return the same instance, so an event can be
 * built in one chained expression, and payloads left unset read back as null.
 */
package com.torbeto.entity.personal.manager;

import com.torbeto.entity.City;
import com.torbeto.entity.personal.data.BadgeGetBean;

public class MessageEvents {
    // 刷新相关
    public static final String EVENTS_REFRESH_INFO = "refresh_info";
    public static final String EVENTS_REFRESH_FRIENDS = "refresh_friends";
    public static final String EVENTS_REFRESH_TASK = "refresh_task";
    public static final String EVENTS_REFRESH_ADDRESS = "refresh_address";
    public static final String EVENTS_REFRESH_CITY = "refresh_city";
    public static final String EVENTS_REFRESH_IMG = "refresh_img";

    public static final String EVENTS_BEAN_CHANGED = "bean_changed";
    public static final String EVENTS_BIND_RESULT = "bind_result";
    public static final String EVENTS_MODIFY_INFO = "modify_info";

    // 分享相关
    public static final String SHARE_SUCCESSFUL = "share_successful";

    /**
     * The constructor always overwrites this initial value, so getEventsType never returns
     * "default_events".
     */
    private String events_type = "default_events";
    private City city;
    private BadgeGetBean badgeGetBean;

    public MessageEvents(String events_type) {
        this.events_type = events_type;
    }

    public String getEventsType() {
        return events_type;
    }

    public BadgeGetBean getBadgeGetBean() {
        return badgeGetBean;
    }

    public MessageEvents setBadgeGetBean(BadgeGetBean badgeGetBean) {
        this.badgeGetBean = badgeGetBean;
        return this;
    }

    public City getCity() {
        return city;
    }

    public MessageEvents setCity(City city) {
        this.city = city;
        return this;
    }

    /**
     * Empty nested class with no fields; only its type carries meaning.
     */
    public static class otherLogin{}
}
