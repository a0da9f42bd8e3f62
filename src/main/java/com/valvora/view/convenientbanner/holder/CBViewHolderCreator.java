/*
 * Factory contract whose createHolder call returns a holder of the generic type.
 */
package com.valvora.view.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    public Holder createHolder();
}
