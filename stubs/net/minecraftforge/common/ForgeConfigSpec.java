// Stand-in for Forge 1.20.1's ForgeConfigSpec: its builder is only passed to configs.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder {
    }
}
