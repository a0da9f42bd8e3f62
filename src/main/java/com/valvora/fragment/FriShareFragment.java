package com.valvora.fragment;

/**
 * The give-away grid of HomeFragment's second page (友ta推荐). The page switches the crowd type
 * (女性 / 婴幼儿) with setCorwdType and reloads, so this is GirlShareFragment's grid under the
 * name HomeFragment uses.
 */
public class FriShareFragment extends GirlShareFragment {

}
