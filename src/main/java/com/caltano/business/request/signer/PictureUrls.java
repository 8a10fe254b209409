package com.caltano.business.request.signer;

public final class PictureUrls {
    /**
     * guid is appended unescaped; ("abc", 200) ends in "abc/200.jpg".
     */
    public static String buildPicUrl(String guid, int width) {
        String host = System.getProperty("api.host"); // points the pictures at another host, as in IPhotoApiClient
        StringBuffer url = new StringBuffer(host == null ? "http://pic.appsite.example/" : host + "/");
        url.append(guid).append("/").append(width).append(".jpg");
        return url.toString();
    }
}
