// Stand-in for Forge's config file: values kept in a java.util.Properties file as "category.key".
package net.minecraftforge.common.config;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class Configuration {
    private final File file;
    private final Properties values = new Properties();
    private final Map<String, String> comments = new LinkedHashMap<String, String>();

    /**
     * Only stores the path; Forge's constructor loads the file itself, but here load must be
     * called first.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new FileReader(file)) {
            values.load(reader);
        } catch (IOException e) {
            throw new RuntimeException("Cannot read " + file, e);
        }
    }

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, String.valueOf(defaultValue));
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, String.valueOf(defaultValue));
    }

    private Property get(String category, String key, String defaultValue) {
        String name = category + "." + key;
        if (values.getProperty(name) == null) {
            values.setProperty(name, defaultValue);
        }
        return new Property(values.getProperty(name), defaultValue);
    }

    public void addCustomCategoryComment(String category, String comment) {
        comments.put(category, comment);
    }

    public void save() {
        StringBuilder header = new StringBuilder();
        // Forge writes each category comment above its category, while here all of them go into
        // the one Properties header.
        for (Map.Entry<String, String> comment : comments.entrySet()) {
            header.append(comment.getKey()).append(": ").append(comment.getValue());
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        try (Writer writer = new FileWriter(file)) {
            values.store(writer, header.toString());
        } catch (IOException e) {
            throw new RuntimeException("Cannot write " + file, e);
        }
    }
}
