package com.dornerel.pharmacy.listener

/**
 * The host's listener for the vaccine flow's screens, handed from one screen to the next.
 */
interface VaccineListFragmentListener
