// Stand-in for Sophisticated Core's UpgradeContainerType: makes an upgrade's container.
package net.p3pp3rf1y.sophisticatedcore.common.gui;

public class UpgradeContainerType<W, C> {
    public interface IFactory<W, C> {
        C create(int upgradeContainerId, W upgradeWrapper, boolean isClientSide);
    }

    private final IFactory<W, C> factory;

    public UpgradeContainerType(IFactory<W, C> factory) { this.factory = factory; }
    public C create(int upgradeContainerId, W upgradeWrapper, boolean isClientSide) { return factory.create(upgradeContainerId, upgradeWrapper, isClientSide); }
}
