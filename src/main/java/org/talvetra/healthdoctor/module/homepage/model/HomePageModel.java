/*
 * Holds no state or behaviour; the presenter creates one but calls nothing on it.
 */
package org.talvetra.healthdoctor.module.homepage.model;

public final class HomePageModel {
  public HomePageModel() {

  }
}
