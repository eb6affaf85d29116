package com.zenlano.ff.talk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Holds one category tag with its two logos and the scenes under it. It implements Parcelable so
 * the whole group can be written into an Android Parcel and rebuilt from one. writeToParcel and
 * the Parcel constructor form a pair that must handle the same fields in the same order, because a
 * Parcel is read back strictly in sequence.
 */
public class SpokenCategoriesBean implements Parcelable {
    public String active_logo;
    public List<SceneBean> ai_categories;
    public String tag_name;
    public String unactive_logo;

    /**
     * Reads in exactly the order that writeToParcel writes. Swapping two of the string reads would
     * silently put one logo into another field.
     */
    public SpokenCategoriesBean(Parcel in) {
        unactive_logo = in.readString();
        tag_name = in.readString();
        active_logo = in.readString();
        // The class loader lets Parcel find SceneBean when it restores each element. A null list
        // written by writeList comes back as null.
        ai_categories = in.readArrayList(SceneBean.class.getClassLoader());
    }

    /**
     * Parcelable requires this static CREATOR. Android calls createFromParcel to rebuild an
     * instance and newArray to allocate arrays.
     */
    public static final Creator<SpokenCategoriesBean> CREATOR = new Creator<SpokenCategoriesBean>() {
        @Override
        public SpokenCategoriesBean createFromParcel(Parcel in) {
            return new SpokenCategoriesBean(in);
        }

        @Override
        public SpokenCategoriesBean[] newArray(int size) {
            return new SpokenCategoriesBean[size];
        }
    };

    public String getActive_logo() {
        return active_logo;
    }

    public void setActive_logo(String active_logo) {
        this.active_logo = active_logo;
    }

    public List<SceneBean> getAi_categories() {
        return ai_categories;
    }

    public void setAi_categories(List<SceneBean> ai_categories) {
        this.ai_categories = ai_categories;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    public String getUnactive_logo() {
        return unactive_logo;
    }

    public void setUnactive_logo(String unactive_logo) {
        this.unactive_logo = unactive_logo;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(unactive_logo);
        dest.writeString(tag_name);
        dest.writeString(active_logo);
        // Each SceneBean is written through Parcel's generic value writing, which stores it as a
        // Serializable.
        dest.writeList(ai_categories);
    }
}
