// Stand-in for Sophisticated Core's UpgradeSlotChangeResult.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

public interface UpgradeSlotChangeResult {
    record Success() implements UpgradeSlotChangeResult {
    }
}
