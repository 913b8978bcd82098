// Stand-in for Forge (FML): the log is the real log4j, with its INFO lines shown.
package cpw.mods.fml.common;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.config.Configurator;

public class FMLLog {
    private static final String NAME = "FML";

    static {
        Configurator.setLevel(NAME, Level.INFO);
    }

    public static Logger getLogger() {
        return LogManager.getLogger(NAME);
    }
}
