// Stand-in for Forge's config value: the stored text, read as the type asked for.
package net.minecraftforge.common.config;

public class Property {
    private final String value;
    private final String defaultValue;

    /**
     * Package-private with only value and default, unlike Forge's public constructors that also
     * take name and type.
     */
    Property(String value, String defaultValue) {
        this.value = value;
        this.defaultValue = defaultValue;
    }

    public boolean getBoolean(boolean defaultValue) {
        if ("true".equalsIgnoreCase(value.trim())) {
            return true;
        }
        if ("false".equalsIgnoreCase(value.trim())) {
            return false;
        }
        return defaultValue;
    }

    public int getInt() {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return Integer.parseInt(defaultValue);
        }
    }
}
