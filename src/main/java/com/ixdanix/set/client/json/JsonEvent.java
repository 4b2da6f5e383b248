/*
 * Holds one event's category, action, label, numeric value and list of properties, and converts
 * itself to and from JSON with Gson. Gson reads and writes the private fields directly, so the
 * field names are the JSON keys and the setters and getters play no part in conversion.
 */
package com.ixdanix.set.client.json;

import com.google.gson.Gson;

import java.util.List;

/**
 * POJO representation of the event.
 * 
 */
public class JsonEvent {
    private String eventCategory;
    private String eventAction;
    private String eventLabel;
    /**
     * Primitive, so an event parsed from JSON without this key keeps 0 rather than null.
     */
    private long eventValue;
    private List<JsonEventParams> eventProperties;

    public void setEventCategory(final String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public void setEventAction(final String eventAction) {
        this.eventAction = eventAction;
    }

    public void setEventLabel(final String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static JsonEvent fromJson(final String resultJson) {
        Gson gson = new Gson();
        return gson.fromJson(resultJson, JsonEvent.class);
    }

    public void setEventValue(final long eventValue) {
        this.eventValue = eventValue;
    }

    /**
     * Stores the given list itself, so later changes to that list show in this event.
     */
    public void setEventProperties(final List<JsonEventParams> eventParams) {
        this.eventProperties = eventParams;
    }

    public String getEventAction() {
        return eventAction;
    }

    public String getEventCategory() {
        return eventCategory;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public List<JsonEventParams> getEventProperties() {
        return eventProperties;
    }

    public long getEventValue() {
        return eventValue;
    }

}
