/*
 * Holds a collected story record laid out like Story but without the ver field, as public fields
 * with getters and setters. It extends DBFlow's BaseModel, so storing it depends on a DBFlow
 * adapter for this class. It implements Serializable, so an instance can be serialized as one
 * object.
 */
package com.elteza.babybook.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.UUID;

public class UsrCollect extends BaseModel implements Serializable {
    public long id;
    /**
     * Same UUID type as Story.sid. Nothing here checks it, so it may be null.
     */
    public UUID sid;
    public int type;
    public String typeName;
    public String typeFile;
    public String typeIcon;
    public String category;
    public String subCategory;
    public String storyTitle;
    public String storySummary;
    public String storyContent;
    public String storyIcon;
    public String desc;
    /**
     * isCollect() and setCollect(boolean) are the accessor pair for this field, as in Story. Like
     * status, it starts as false.
     */
    public boolean isCollect;
    public boolean status;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public UUID getSid() {
        return sid;
    }

    public void setSid(UUID sid) {
        this.sid = sid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeFile() {
        return typeFile;
    }

    public void setTypeFile(String typeFile) {
        this.typeFile = typeFile;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getStoryTitle() {
        return storyTitle;
    }

    public void setStoryTitle(String storyTitle) {
        this.storyTitle = storyTitle;
    }

    public String getStorySummary() {
        return storySummary;
    }

    public void setStorySummary(String storySummary) {
        this.storySummary = storySummary;
    }

    public String getStoryContent() {
        return storyContent;
    }

    public void setStoryContent(String storyContent) {
        this.storyContent = storyContent;
    }

    public String getStoryIcon() {
        return storyIcon;
    }

    public void setStoryIcon(String storyIcon) {
        this.storyIcon = storyIcon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // Lists every field this class has, so ver is absent, and prints storyContent in full. The
        // output starts with the same Story{ label as Story.toString.
        return "Story{" +
                "id=" + id +
                ", sid=" + sid +
                ", type=" + type +
                ", typeName='" + typeName + '\'' +
                ", typeFile='" + typeFile + '\'' +
                ", typeIcon='" + typeIcon + '\'' +
                ", category='" + category + '\'' +
                ", subCategory='" + subCategory + '\'' +
                ", storyTitle='" + storyTitle + '\'' +
                ", storySummary='" + storySummary + '\'' +
                ", storyContent='" + storyContent + '\'' +
                ", storyIcon='" + storyIcon + '\'' +
                ", desc='" + desc + '\'' +
                ", isCollect=" + isCollect +
                ", status=" + status +
                '}';
    }
}
