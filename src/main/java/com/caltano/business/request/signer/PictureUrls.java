package com.caltano.business.request.signer;

public final class PictureUrls {
    /**
     * guid is appended unescaped; ("abc", 200) ends in "abc/200.jpg".
     */
    public static String buildPicUrl(String guid, int width) {
        StringBuffer url = new StringBuffer(System.getProperty("api.host") == null ? "http://pic.appsite.example/" : System.getProperty("api.host") + "/");
        url.append(guid).append("/").append(width).append(".jpg");
        return url.toString();
    }
}
