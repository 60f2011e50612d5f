package com.dordavex.rh.adapter;

/**
 * A channel adapter: its RH id and the objects that serve each role.
 */
public interface IAdapter {

    String[] getRHID();

    IActivityAdapter getIActivityAdapter();

    IApplicationAdapter getIApplicationAdapter();

    IHelperAdapter getIHelperAdapter();

    IPayAdapter getIPayAdapter();

    ISdkAdapter getISdkAdapter();

    IUserAdapter getIUserAdapter();
}
