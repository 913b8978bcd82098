// Stand-in for Forge (FML): loads @Mod classes the way Forge does, for the host.
package cpw.mods.fml.common;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Loader {
    private static final Set<String> loadedMods = new HashSet<String>();

    public static boolean isModLoaded(String modid) {
        return loadedMods.contains(modid);
    }

    /**
     * Host: a game start with these mods, in this order, on this side. Each load starts from
     * empty registries. Every modid counts as loaded before the first pre-init, as in Forge.
     */
    public static void load(File configDir, Side side, Class<?>... modClasses) throws ReflectiveOperationException {
        // Unlike Forge, which loads mods once per game run, each call here first forgets the
        // loaded mod ids and every GameRegistry entry, so a test can load again from empty.
        loadedMods.clear();
        GameRegistry.clear();
        List<Object> mods = new ArrayList<Object>();
        for (Class<?> modClass : modClasses) {
            Object mod = modClass.newInstance();
            for (Field field : modClass.getDeclaredFields()) {
                if (field.isAnnotationPresent(Mod.Instance.class)) {
                    field.set(null, mod);
                }
                SidedProxy proxy = field.getAnnotation(SidedProxy.class);
                if (proxy != null) {
                    String proxyClass = side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide();
                    field.set(null, Class.forName(proxyClass).newInstance());
                }
            }
            loadedMods.add(modClass.getAnnotation(Mod.class).modid());
            mods.add(mod);
        }
        for (Object mod : mods) {
            String modid = mod.getClass().getAnnotation(Mod.class).modid();
            fire(mod, new FMLPreInitializationEvent(new File(configDir, modid + ".cfg")));
        }
        for (Object mod : mods) {
            fire(mod, new FMLInitializationEvent());
        }
    }

    private static void fire(Object mod, Object event) throws ReflectiveOperationException {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }
}
