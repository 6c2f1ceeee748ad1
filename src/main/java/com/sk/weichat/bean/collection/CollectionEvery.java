/*
 * Data holder for one collected item as the collection list returns it: its type, text, media URL,
 * file details, collect content and creation time.
 */
package com.sk.weichat.bean.collection;

/**
 * One collected item from the collection list. type: 5 text, 1 images, 4 audio, 2 video, 3 file.
 */
public class CollectionEvery {
    private String emojiId;
    /**
     * Numbered differently from PublicMessage.Body, where 1 is text and 2 is images.
     */
    private int type;
    private String msg;
    // comma-separated for images
    private String url;
    private String fileName;
    // seconds
    private int fileLength;
    // bytes
    private long fileSize;
    private String collectContent;
    // seconds
    private long createTime;

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileLength() {
        return fileLength;
    }

    public void setFileLength(int fileLength) {
        this.fileLength = fileLength;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getCollectContent() {
        return collectContent;
    }

    public void setCollectContent(String collectContent) {
        this.collectContent = collectContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
