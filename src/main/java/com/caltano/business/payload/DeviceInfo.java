/*
 * Serializable record of a device's model, OS version, brand and IMEI strings, filled through
 * setters after the empty constructor. Nothing here reads the values from the device, so every
 * field stays null until it is set.
 */
package com.caltano.business.payload;

import java.io.Serializable;

@SuppressWarnings("unused")
public final class DeviceInfo implements Serializable {
    private String model;
    private String osVersion;
    private String brand;
    private String imei;

    public DeviceInfo() {
    }

    public final String getModel() {
        return model;
    }

    public final void setModel( String model ) {
        this.model = model;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    public final void setOsVersion( String osVersion ) {
        this.osVersion = osVersion;
    }

    public final String getBrand() {
        return brand;
    }

    public final void setBrand( String brand ) {
        this.brand = brand;
    }

    public final String getImei() {
        return imei;
    }

    public final void setImei( String imei ) {
        this.imei = imei;
    }
}
