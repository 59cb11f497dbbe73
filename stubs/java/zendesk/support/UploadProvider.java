// Stand-in for the Zendesk Support SDK upload provider (not served here): only the members this app
// calls. Uploaded files are read into memory and answered with a token.
package zendesk.support;

import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Unlike the SDK, which uploads to Zendesk's servers, this stub keeps each file's bytes in memory
 * under a random token, and delete reports success even for an unknown token.
 */
public class UploadProvider {
    private final Map<String, Attachment> uploads = new HashMap<>();

    public void uploadAttachment(String fileName, File file, String mimeType, ZendeskCallback<UploadResponse> callback) {
        byte[] bytes;
        try {
            bytes = Files.readAllBytes(file.toPath());
        } catch (IOException | RuntimeException e) {
            Callbacks.error(callback, new ErrorResponseAdapter("Cannot read " + file + ": " + e.getMessage()));
            return;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        synchronized (uploads) {
            uploads.put(token, new Attachment(fileName, mimeType, bytes));
        }
        Callbacks.success(callback, new UploadResponse(token, fileName, mimeType, bytes.length));
    }

    public void deleteAttachment(String token, ZendeskCallback<Void> callback) {
        synchronized (uploads) {
            uploads.remove(token);
        }
        Callbacks.success(callback, null);
    }

    /** The upload behind a token, or null. */
    Attachment take(String token) {
        synchronized (uploads) {
            return uploads.remove(token);
        }
    }

    static final class Attachment {
        final String fileName;
        final String mimeType;
        final byte[] bytes;

        Attachment(String fileName, String mimeType, byte[] bytes) {
            this.fileName = fileName;
            this.mimeType = mimeType;
            this.bytes = bytes;
        }
    }
}
