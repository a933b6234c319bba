// Stand-in for the host (Minecraft, Forge, Brigadier or DataFixerUpper), not its code: a player's id and name.
package com.mojang.authlib;

import java.util.UUID;

public record GameProfile(UUID id, String name) {
}
