/*
 * Holds one story record as public fields with matching getters and setters. It extends DBFlow's
 * BaseModel, so it is stored through the Story_Table adapter, and it implements Serializable, so a
 * whole instance can be serialized as one object. Story_Table reads and writes it only through
 * these getters and setters, so renaming an accessor here breaks that adapter.
 */
package com.elteza.babybook.data.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.UUID;

public class Story extends BaseModel implements Serializable {
    /**
     * Row key. It is 0 until the first insert, when Story_Table.updateAutoIncrement writes the
     * generated value here. Story_Table.exists treats 0 or less as a row that is not yet stored.
     */
    public long id;
    /**
     * Stored as a TEXT column through the UUIDConverter in Story_Table. A null UUID is written as
     * SQL NULL.
     */
    public UUID sid;
    public int type;
    public String typeName;
    /**
     * typeFile, typeIcon, category and subCategory have no column in Story_Table. They are never
     * written by a save or filled by a load, so a Story read from the table has null here.
     */
    public String typeFile;
    public String typeIcon;
    public String category;
    public String subCategory;
    public String storyTitle;
    public String storySummary;
    public String storyContent;
    public String storyIcon;
    /**
     * Bound as an INTEGER column. A missing or NULL column loads as the cursor's default int.
     */
    public int ver;
    public String desc;
    /**
     * Stored as INTEGER 1 or 0, and a NULL or absent column loads as false. Story_Table calls the
     * getter isCollect() and the setter setCollect().
     */
    public boolean isCollect;
    /**
     * Stored and loaded the same way as isCollect: 1 or 0, and false when the column is NULL or
     * absent.
     */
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

    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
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
        // Lists every field, including the four with no column, and prints storyContent in full,
        // so the string grows with the story text.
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
                ", ver=" + ver +
                ", desc='" + desc + '\'' +
                ", isCollect=" + isCollect +
                ", status=" + status +
                '}';
    }
}
