package com.dravitia.sdk.isdkplugin.advert.comon;

/**
 * An event of an advert unit (e.g. "OnAdvertShown"), handed to the unit's event listener.
 */
public class AdvertEvent {
    public String name;
    public Object data;

    /**
     * data is passed as given; its shape depends on the event.
     */
    public AdvertEvent(String name, Object data) {
        this.name = name;
        this.data = data;
    }
}
