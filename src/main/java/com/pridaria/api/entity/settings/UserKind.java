/*
 * Wraps a raw kind code string and maps it to a role. Each is* check and getName compare the
 * stored code by exact string equality, so a null or unrecognised code makes every check false and
 * names it Undefined.
 */
package com.pridaria.api.entity.settings;

public class UserKind {
  public static final String TRADER_NAME = "Trader";
  public static final String CUSTOMER_NAME = "Customer";
  public static final String DEALER_NAME = "Dealer";
  public static final String ADMIN_NAME = "Admin";
  public static final String UNDEFINED_NAME = "Undefined";
  public static final String MERCHANT_NAME = "Merchant";
  protected String kind;

  /**
   * Stores the code exactly as given, with no validation. For example, create("24") gives
   * isDealer() true and getName() "Dealer", while create(" 24") matches nothing.
   */
  public static UserKind create(String kind) {
    UserKind parsed = new UserKind();
    parsed.kind = kind;
    return parsed;
  }

  public boolean isTrader() {
    return this.kind != null && this.kind.equals("20");
  }

  public boolean isCustomer() {
    return this.kind != null && this.kind.equals("22");
  }

  public boolean isDealer() {
    return this.kind != null && this.kind.equals("24");
  }

  public boolean isAdmin() {
    return this.kind != null && this.kind.equals("26");
  }

  public boolean isMerchant() {
    return this.kind != null && this.kind.equals("30");
  }

  /**
   * Tests the codes in the order 20, 22, 24, 26, 30 and falls back to "Undefined", so the result
   * is always one of the name texts declared above.
   */
  public String getName() {
    return this.kind != null && this.kind.equals("20") ? "Trader" : (this.kind != null && this.kind.equals("22") ? "Customer" : (this.kind != null && this.kind.equals("24") ? "Dealer" : (this.kind != null && this.kind.equals("26") ? "Admin" : (this.kind != null && this.kind.equals("30") ? "Merchant" : "Undefined"))));
  }
}
