package app.task.wallet.instant.payout.Model;

import java.io.Serializable;

/**
 * An entry of the home reply's sideMenuList. No screen reads its members.
 */
public class TW_MenuListItem implements Serializable {
}
