// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: class path assets.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import net.minecraft.resources.Identifier;

public interface ResourceManager {
    default InputStream open(Identifier id) throws IOException {
        InputStream in = ResourceManager.class.getClassLoader()
                .getResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath());
        if (in == null) throw new FileNotFoundException(id.toString());
        return in;
    }
}
