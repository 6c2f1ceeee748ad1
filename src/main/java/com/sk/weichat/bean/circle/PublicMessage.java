/*
 * Data holder for one message-list entry: sender, id, time, file name, emoji id and a Body. The
 * Body's type decides whether its text or one of its Resource lists carries the content. Each
 * Resource describes one attached item. MessageAdapter reads the body, its lists and the message's
 * fileName.
 */
package com.sk.weichat.bean.circle;

import java.util.List;

/**
 * A message as the message list shows it; MyCollection builds one for each collected item.
 */
public class PublicMessage {
    private String userId;
    private String nickName;
    private long time;
    private String messageId;
    /**
     * For audio, video and file bodies this is the name the row shows; the Resource itself carries
     * no name.
     */
    private String fileName;
    private String emojiId;
    /**
     * The list rows read this without a null check, so a message shown there needs a body.
     */
    private Body body;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * type: 1 text, 2 images, 3 audio, 4 video, 5 file; the list of that type carries the content.
     */
    public static class Body {
        /**
         * This numbering differs from CollectionEvery's, where 1 is images and 5 is text, so types
         * must be mapped, not copied, when one is built from the other.
         */
        private int type;
        /**
         * Shown for type 1 and for any type outside 2 to 5.
         */
        private String text;
        private List<Resource> images;
        /**
         * For types 3 to 5 only the first element is shown, so the matching list must hold at
         * least one.
         */
        private List<Resource> audios;
        private List<Resource> videos;
        private List<Resource> files;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public List<Resource> getImages() {
            return images;
        }

        public void setImages(List<Resource> images) {
            this.images = images;
        }

        public List<Resource> getAudios() {
            return audios;
        }

        public void setAudios(List<Resource> audios) {
            this.audios = audios;
        }

        public List<Resource> getVideos() {
            return videos;
        }

        public void setVideos(List<Resource> videos) {
            this.videos = videos;
        }

        public List<Resource> getFiles() {
            return files;
        }

        public void setFiles(List<Resource> files) {
            this.files = files;
        }
    }

    /**
     * length in seconds, size in bytes.
     */
    public static class Resource {
        /**
         * For images this URL is loaded straight into each thumbnail.
         */
        private String originalUrl;
        private int length;
        /**
         * Formatted with Android's Formatter into a short size in units such as kB or MB.
         */
        private long size;

        public String getOriginalUrl() {
            return originalUrl;
        }

        public void setOriginalUrl(String originalUrl) {
            this.originalUrl = originalUrl;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
