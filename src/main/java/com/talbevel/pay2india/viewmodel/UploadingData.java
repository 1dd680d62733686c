/*
 * Describes one queued upload: the File to send, its type, and its position in the list it came
 * from. It also names the attachment, document and folder the upload belongs to.
 */
package com.talbevel.pay2india.viewmodel;

import org.json.JSONArray;

import java.io.File;

/**
 * One file waiting in the upload queue.
 */
public class UploadingData {

    private String attachmentId;
    private String documentId;
    private String documentPath;
    private File file;
    /**
     * Both are plain ints defaulting to 0, so an item whose setters were not called looks like
     * type 0 at the first position.
     */
    private int type;
    private int position;
    /**
     * A JSONArray from org.json, the same array object that getDeleteImagePath returns to its
     * caller.
     */
    private JSONArray deleteImagePath;
    private String folderName;

    public String getAttachmentId() {
        return attachmentId;
    }

    public void setAttachmentId(String attachmentId) {
        this.attachmentId = attachmentId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentPath(String documentPath) {
        this.documentPath = documentPath;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public JSONArray getDeleteImagePath() {
        return deleteImagePath;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }
}
