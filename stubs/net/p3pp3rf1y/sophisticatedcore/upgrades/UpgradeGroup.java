// Stand-in for Sophisticated Core's UpgradeGroup: used only as a type.
package net.p3pp3rf1y.sophisticatedcore.upgrades;

public class UpgradeGroup {
}
