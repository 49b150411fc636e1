/*
 * Holds one saved location as plain fields with getters and setters, with no checks or conversion.
 * Every value except the long id is a String, so coordinates, dates and statuses keep whatever
 * text the caller set.
 */
package com.example.newlockloc.databases;

public class LocationData {
    private String creationDate;
    private String favStatus;
    /**
     * The only numeric field. It stays 0 until setId is called.
     */
    private long id;
    private String latitude;
    private String locationName;
    private String longitude;
    private String picPath;
    private String status;
    /**
     * Like every other String field here, notes is null until its setter is called.
     */
    private String notes;

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getCreationDate() {
        return this.creationDate;
    }

    public String getFavStatus() {
        return this.favStatus;
    }

    public long getId() {
        return this.id;
    }

    public String getLatitude() {
        return this.latitude;
    }

    /**
     * Reads the same field that setLocationName writes.
     */
    public String getLocatioName() {
        return this.locationName;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getPicPath() {
        return this.picPath;
    }

    public String getStatus() {
        return this.status;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setFavStatus(String favStatus) {
        this.favStatus = favStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
