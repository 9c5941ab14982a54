// Stand-in for Sophisticated Core's IUpgradeItem: an upgrade's wrapper type and count limit.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public interface IUpgradeItem<T> {
    UpgradeType<T> getType();

    IUpgradeCountLimitConfig getUpgradeCountLimitConfig();

    record UpgradeConflictDefinition() {
    }
}
