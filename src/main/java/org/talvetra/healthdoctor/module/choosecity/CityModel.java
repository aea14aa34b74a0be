/*
 * Holds no fields or methods; ChooseCityPresenter creates one per instance.
 */
package org.talvetra.healthdoctor.module.choosecity;

public final class CityModel {
}
