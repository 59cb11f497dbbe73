// Stand-in for the Zendesk Support SDK upload result (not served here): only the members this app
// calls.
package zendesk.support;

public class UploadResponse {
    private final String token;
    private final String fileName;
    private final String contentType;
    private final long size;

    UploadResponse(String token, String fileName, String contentType, long size) {
        this.token = token;
        this.fileName = fileName;
        this.contentType = contentType;
        this.size = size;
    }

    public String getToken() {
        return token;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentType() {
        return contentType;
    }

    public long getSize() {
        return size;
    }
}
