// Stand-in for Mekanism 10.4's IGasHandler: gas tanks addressed by index.
package mekanism.api.chemical.gas;

import mekanism.api.Action;

public interface IGasHandler {
    int getTanks();

    GasStack getChemicalInTank(int tank);

    void setChemicalInTank(int tank, GasStack stack);

    long getTankCapacity(int tank);

    boolean isValid(int tank, GasStack stack);

    /** Returns what was not inserted. */
    GasStack insertChemical(int tank, GasStack stack, Action action);

    /** Returns what was extracted. */
    GasStack extractChemical(int tank, long amount, Action action);

    GasStack getEmptyStack();
}
