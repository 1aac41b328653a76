// Stand-in for NeoForge's annotation on the class it loads for a mod id.
package net.neoforged.fml.common;

public @interface Mod {
    String value();
}
