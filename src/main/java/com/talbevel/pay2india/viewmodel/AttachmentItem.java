package com.talbevel.pay2india.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.talbevel.pay2india.util.AppConstant;
import com.talbevel.pay2india.util.Constants;

public class AttachmentItem extends BaseObservable implements Parcelable{

    private String attachmentId,imgPath,serverPath,extension,date,attachDocId;
    private int type,isSync;
    private int progress, isDownloaded;
    boolean isDownloading,isSelected;


    private boolean docChecked;


    public AttachmentItem() {
    }

    /**
     * Must read fields in the same order writeToParcel writes them; adding, removing or reordering
     * a field on one side only would shift every later value into the wrong field. A boolean comes
     * back as true for any non-zero byte.
     */
    protected AttachmentItem(Parcel in) {
        attachmentId = in.readString();
        imgPath = in.readString();
        serverPath = in.readString();
        extension = in.readString();
        date = in.readString();
        attachDocId = in.readString();
        type = in.readInt();
        isSync = in.readInt();
        progress = in.readInt();
        isDownloaded = in.readInt();
        isDownloading = in.readByte() != 0;
        isSelected = in.readByte() != 0;
        docChecked = in.readByte() != 0;
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<AttachmentItem> CREATOR = new Creator<AttachmentItem>() {
        @Override
        public AttachmentItem createFromParcel(Parcel in) {
            return new AttachmentItem(in);
        }

        @Override
        public AttachmentItem[] newArray(int size) {
            return new AttachmentItem[size];
        }
    };

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAttachDocId() {
        return attachDocId;
    }

    public void setAttachDocId(String attachDocId) {
        this.attachDocId = attachDocId;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getIsDownloaded() {
        return isDownloaded;
    }

    public void setIsDownloaded(int isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getServerPath() {
        return serverPath;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsSync() {
        return isSync;
    }

    public void setIsSync(int isSync) {
        this.isSync = isSync;
    }

    public boolean isDocChecked() {
        return docChecked;
    }

    public void setDocChecked(boolean docChecked) {
        this.docChecked = docChecked;
    }

    public String getPath() {
        String value = "";
        if (type == 1) {
            if (serverPath != null && serverPath.length() > 0) {
                value= "https://www.pay-server.example/"+serverPath;
            } else if (imgPath != null && imgPath.length() > 0) {
                value= "file://" + imgPath;
            } else {
                value="";
            }
        }

        return value;
    }

    /**
     * A null or empty date returns "" without calling AppConstant.getDate; any other value is
     * reformatted with the DF_DDMMYY pattern.
     */
    public String getFormatedDate() {
            if (date != null && date.length() > 0) {
                return AppConstant.getDate(date, Constants.DF_DDMMYY);
            }  else {
                return "";
            }

    }
    /**
     * Uses the same server-then-local order as getPath but ignores type, so it returns a URI
     * whenever either path is non-empty.
     */
    public String getImagePath() {
        if (serverPath != null && serverPath.length() > 0) {
            return "https://www.pay-server.example/"+serverPath;
        } else if (imgPath != null && imgPath.length() > 0) {
            return "file://" + imgPath;
        }  else {
            return "";
        }
    }

    /**
     * getImagePath returns a string on every branch, so this is true exactly when serverPath or
     * imgPath is non-empty.
     */
    public boolean imageVisible(){
        return getImagePath() != null && getImagePath().length()>0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(attachmentId);
        dest.writeString(imgPath);
        dest.writeString(serverPath);
        dest.writeString(extension);
        dest.writeString(date);
        dest.writeString(attachDocId);
        dest.writeInt(type);
        dest.writeInt(isSync);
        dest.writeInt(progress);
        dest.writeInt(isDownloaded);
        dest.writeByte((byte) (isDownloading ? 1 : 0));
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (docChecked ? 1 : 0));
    }
}
