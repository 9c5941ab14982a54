// Stand-in for Sophisticated Core's storage screen: only handed to tabs and inventory parts.
package net.p3pp3rf1y.sophisticatedcore.client.gui;

public class StorageScreenBase<S> {
}
