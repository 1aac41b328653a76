package com.valvitec.tpw;

import com.mojang.logging.LogUtils;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;

/**
 * NeoForge loads this class through the annotation, registered under MODID.
 */
@Mod(TpwMod.MODID)
public class TpwMod {
    public static final String MODID = "tpw";
    public static final Logger LOGGER = LogUtils.getLogger();
}
