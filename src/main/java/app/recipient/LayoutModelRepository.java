/*
 * Supplies the recipient layout configuration, a RecipientDataStructure holding a list of
 * LayoutModel entries with a country each. While useBundledData is true, every request parses the
 * bundled raw JSON resource again. When it is false, the internal file "recipient_settings" is
 * read and parsed with Gson. findLayoutModel searches that list, and getInstance hands out the
 * shared instance.
 */
package app.recipient;

import app.util.ImageFileHelper;
import app.util.RawResourceUtil;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.LayoutModel;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataStructure;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

public class LayoutModelRepository {

    public static LayoutModelRepository instance;
    public boolean useBundledData = true;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static LayoutModelRepository getInstance() {
        if (instance == null) {
            instance = new LayoutModelRepository();
        }
        return instance;
    }

    /**
     * Returns the first model whose country equals the argument exactly, case-sensitive, or null
     * when none matches; the structure is reloaded on every call.
     */
    public LayoutModel findLayoutModel(String country) {
        List<LayoutModel> models = getStructure().getData();

        for (LayoutModel model : models) {
            if (model.getCountry().equals(country)) {
                return model;
            }
        }

        return null;
    }

    public RecipientDataStructure loadBundledStructure() {
        return RawResourceUtil.readRawJson(EmqApplication.instance, R.raw.recipient_setting,
                RecipientDataStructure.class);
    }

    public RecipientDataStructure getStructure() {
        if (useBundledData) {
            return loadBundledStructure();
        } else {
            Gson gson = new Gson();
            StringBuilder builder = new StringBuilder();

            try {
                File file = ImageFileHelper.createInternalFile("recipient_settings");
                FileReader reader = new FileReader(file);
                BufferedReader breader = new BufferedReader(reader);

                String line;

                // readLine strips line terminators, so lines are joined without separators, which
                // JSON parsing does not need.
                while ((line = breader.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return gson.fromJson(builder.toString(), RecipientDataStructure.class);
        }
    }
}
