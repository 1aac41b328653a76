/*
 * Hooks TPWCommands into NeoForge command registration, so its commands are added to the
 * dispatcher whenever the server registers commands.
 */
package com.valvitec.tpw;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

import org.slf4j.Logger;

/**
 * NeoForge loads this class through the annotation, registered under MODID.
 */
@Mod(TpwMod.MODID)
public class TpwMod {
    public static final String MODID = "tpw";
    public static final Logger LOGGER = LogUtils.getLogger();

    public TpwMod() {
        // RegisterCommandsEvent is posted on the NeoForge game bus, not the mod bus, so the
        // listener is registered there.
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> TPWCommands.register(event.getDispatcher()));
    }
}
