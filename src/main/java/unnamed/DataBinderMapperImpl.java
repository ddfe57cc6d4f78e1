/*
 * Turns an Android layout resource id plus an inflated root view into the matching data binding
 * object for this app's layouts. The static table INTERNAL_LAYOUT_ID_LOOKUP maps each R.layout id
 * to a dense internal id from 1 to 160. getDataBinder uses that internal id to pick one of four
 * block methods, each a switch that checks the root view's tag before constructing the binding
 * class for that layout. A known layout with a wrong tag throws IllegalArgumentException, while an
 * unknown layout id yields null. The table is filled by the static initializer, which Java runs
 * before any static member is used, and collectDependencies hands back one further mapper,
 * CommonBinderMapper.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.arhamshare.xts.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the two getDataBinder forms and collectDependencies of DataBinderMapper. The lookup
 * table and the id constants are static, so every instance of this mapper shares the same state
 * and behaves identically; creating more than one instance costs nothing beyond the object itself.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 160 with no gaps and none at 0. Starting at 1 matters because the
   * lookup table answers 0 for a layout it does not know, so 0 must never be a real id. The
   * dispatcher's (id - 1) / 50 arithmetic also depends on this exact numbering.
   */
  final static int LAYOUT_ACTIVITYFULLCHARTIQ = 1;

  final static int LAYOUT_ACTIVITYLOGIN = 2;

  final static int LAYOUT_ACTIVITYMAIN = 3;

  final static int LAYOUT_ACTIVITYSCICHART = 4;

  final static int LAYOUT_ACTIVITYSPLASH = 5;

  final static int LAYOUT_ACTIVITYTRADINGVIEW = 6;

  /**
   * The constant's spelling mirrors the layout resource actvity_chart_deafult_landscape exactly as
   * that resource is named; the R field in the static block and the tag string in
   * getBindingFor1To50 use the same spelling, and all of them must agree with the layout file's
   * real name.
   */
  final static int LAYOUT_ACTVITYCHARTDEAFULTLANDSCAPE = 7;

  final static int LAYOUT_APPBARMAIN = 8;

  final static int LAYOUT_AUTHORIZATIONITEM = 9;

  final static int LAYOUT_EMPTYVIEW = 10;

  final static int LAYOUT_FRAGMENTABOUTUS = 11;

  final static int LAYOUT_FRAGMENTADDSCRIPT = 12;

  final static int LAYOUT_FRAGMENTADDSCRIPTCONTRACT = 13;

  final static int LAYOUT_FRAGMENTALERTLIST = 14;

  final static int LAYOUT_FRAGMENTALERTTAB = 15;

  final static int LAYOUT_FRAGMENTAUTHWEBVIEW = 16;

  final static int LAYOUT_FRAGMENTBALANCE = 17;

  final static int LAYOUT_FRAGMENTBROKERSUBSCRIPTION = 18;

  final static int LAYOUT_FRAGMENTCHANGEPASSWORD = 19;

  final static int LAYOUT_FRAGMENTCHANGEPASSWORDTAB = 20;

  final static int LAYOUT_FRAGMENTCHANGETWOFAANS = 21;

  final static int LAYOUT_FRAGMENTCHILDPOSITION = 22;

  final static int LAYOUT_FRAGMENTCOMPLETED = 23;

  final static int LAYOUT_FRAGMENTDASHBOARD = 24;

  final static int LAYOUT_FRAGMENTDEFAULTSETTING = 25;

  final static int LAYOUT_FRAGMENTEDITWATCHLIST = 26;

  final static int LAYOUT_FRAGMENTENTERPIN = 27;

  final static int LAYOUT_FRAGMENTEVENTS = 28;

  final static int LAYOUT_FRAGMENTEXCHANGEMESSAGE = 29;

  final static int LAYOUT_FRAGMENTFEEDBACK = 30;

  final static int LAYOUT_FRAGMENTFINANCIALS = 31;

  final static int LAYOUT_FRAGMENTFORGOTPASSWORD = 32;

  final static int LAYOUT_FRAGMENTFUNDTRANSFER = 33;

  final static int LAYOUT_FRAGMENTFUTURECAL = 34;

  final static int LAYOUT_FRAGMENTFUTURESEARCHCALCULATOR = 35;

  final static int LAYOUT_FRAGMENTGTTBOOK = 36;

  final static int LAYOUT_FRAGMENTGTTORDER = 37;

  final static int LAYOUT_FRAGMENTHOLDING = 38;

  final static int LAYOUT_FRAGMENTHOLIDAYCALENDAR = 39;

  final static int LAYOUT_FRAGMENTIMPLINKS = 40;

  final static int LAYOUT_FRAGMENTINDEXALERT = 41;

  final static int LAYOUT_FRAGMENTINDICES = 42;

  final static int LAYOUT_FRAGMENTINDICESMANAGE = 43;

  final static int LAYOUT_FRAGMENTKEYFUNDAMENTALS = 44;

  final static int LAYOUT_FRAGMENTLADDER = 45;

  final static int LAYOUT_FRAGMENTLOGINHELP = 46;

  final static int LAYOUT_FRAGMENTLOGINSCREEN = 47;

  final static int LAYOUT_FRAGMENTLOGS = 48;

  final static int LAYOUT_FRAGMENTMAINTAB = 49;

  /**
   * Id 50 is the last one routed to getBindingFor1To50, because (50 - 1) / 50 = 0. Renumbering
   * anything above it would shift ids across the block boundary and move their cases into the
   * wrong method.
   */
  final static int LAYOUT_FRAGMENTMANAGEWATCHLIST = 50;

  /**
   * Id 51 opens the second block: (51 - 1) / 50 = 1, so getDataBinder sends it to
   * getBindingFor51To100, where the first case is this constant.
   */
  final static int LAYOUT_FRAGMENTMARKET = 51;

  final static int LAYOUT_FRAGMENTMARKETINDICES = 52;

  final static int LAYOUT_FRAGMENTMARKETMOVER = 53;

  final static int LAYOUT_FRAGMENTMARKETOVERVIEW = 54;

  final static int LAYOUT_FRAGMENTMARKETTAB = 55;

  final static int LAYOUT_FRAGMENTNEWSFEED = 56;

  final static int LAYOUT_FRAGMENTNEWSFEEDSMALL = 57;

  final static int LAYOUT_FRAGMENTNOTIFICATION = 58;

  final static int LAYOUT_FRAGMENTOPENACCOUNT = 59;

  final static int LAYOUT_FRAGMENTOPTIONCAL = 60;

  final static int LAYOUT_FRAGMENTOPTIONCALCULATOR = 61;

  final static int LAYOUT_FRAGMENTOPTIONCHAIN = 62;

  final static int LAYOUT_FRAGMENTORDERBOOK = 63;

  final static int LAYOUT_FRAGMENTORDERHISTORY = 64;

  final static int LAYOUT_FRAGMENTORDERSTATUS = 65;

  final static int LAYOUT_FRAGMENTPAYOFF = 66;

  final static int LAYOUT_FRAGMENTPAYIN = 67;

  final static int LAYOUT_FRAGMENTPAYMENT = 68;

  final static int LAYOUT_FRAGMENTPAYOUT = 69;

  /**
   * One internal id covers two variants of fragment_place_order. The lookup table holds a single
   * entry for it, and getBindingFor51To100 tells the variants apart by the view's tag rather than
   * by id.
   */
  final static int LAYOUT_FRAGMENTPLACEORDER = 70;

  final static int LAYOUT_FRAGMENTPOSITION = 71;

  final static int LAYOUT_FRAGMENTQUOTES = 72;

  final static int LAYOUT_FRAGMENTRECOVERPASSWORD = 73;

  final static int LAYOUT_FRAGMENTREDEEMREFERRALCODE = 74;

  final static int LAYOUT_FRAGMENTREDEEMREFERRALREWARDS = 75;

  final static int LAYOUT_FRAGMENTREFEREARN = 76;

  final static int LAYOUT_FRAGMENTRESEARCH = 77;

  final static int LAYOUT_FRAGMENTRSSNEWSFEED = 78;

  final static int LAYOUT_FRAGMENTSAVEIMAGE = 79;

  final static int LAYOUT_FRAGMENTSCANNER = 80;

  final static int LAYOUT_FRAGMENTSCANNERDETAIL = 81;

  final static int LAYOUT_FRAGMENTSCANNERTABS = 82;

  final static int LAYOUT_FRAGMENTSECTOR = 83;

  final static int LAYOUT_FRAGMENTSECURITYALERT = 84;

  final static int LAYOUT_FRAGMENTSELECTEDQUESTION = 85;

  final static int LAYOUT_FRAGMENTSELLAUTHORIZATION = 86;

  final static int LAYOUT_FRAGMENTSETPIN = 87;

  final static int LAYOUT_FRAGMENTSHAREHOLDING = 88;

  final static int LAYOUT_FRAGMENTSIPORDER = 89;

  final static int LAYOUT_FRAGMENTSIPORDERBOOK = 90;

  final static int LAYOUT_FRAGMENTSPANCAL = 91;

  final static int LAYOUT_FRAGMENTSPREADORDER = 92;

  final static int LAYOUT_FRAGMENTSPREADORDERBOOK = 93;

  final static int LAYOUT_FRAGMENTSTATUS = 94;

  final static int LAYOUT_FRAGMENTSUCCESSFORGOTUSERID = 95;

  final static int LAYOUT_FRAGMENTTECHNICAL = 96;

  final static int LAYOUT_FRAGMENTTRADEBOOK = 97;

  final static int LAYOUT_FRAGMENTTWENTYQUESTION = 98;

  final static int LAYOUT_FRAGMENTTWOFAQUES = 99;

  /**
   * Id 100 is the last one in the second block, since (100 - 1) / 50 = 1; its case is the final
   * one in getBindingFor51To100.
   */
  final static int LAYOUT_FRAGMENTUSERPROFILE = 100;

  /**
   * Id 101 opens the third block: (101 - 1) / 50 = 2 sends it to getBindingFor101To150.
   */
  final static int LAYOUT_FRAGMENTWATCHLIST = 101;

  final static int LAYOUT_FRAGMENTWRITETOUS = 102;

  final static int LAYOUT_ITEMADDEMPTYVIEW = 103;

  final static int LAYOUT_ITEMADDVIEW = 104;

  final static int LAYOUT_ITEMALERTDETAIL = 105;

  final static int LAYOUT_ITEMCHILDMARKETMOVER = 106;

  final static int LAYOUT_ITEMCHILDSCANNERDETAIL = 107;

  final static int LAYOUT_ITEMCUSTOMNEWS = 108;

  final static int LAYOUT_ITEMDEFAULTSETTING = 109;

  final static int LAYOUT_ITEMEXCHANGEMESSAGE = 110;

  final static int LAYOUT_ITEMFUNDHISTORYDETAIL = 111;

  final static int LAYOUT_ITEMGLOBALCURRENCYCOMMODITYINDICES = 112;

  final static int LAYOUT_ITEMGRIDHEATMAPWATCHLIST = 113;

  final static int LAYOUT_ITEMGRIDWATCHLIST = 114;

  final static int LAYOUT_ITEMHOLIDAY = 115;

  final static int LAYOUT_ITEMHOLIDAYHEADER = 116;

  final static int LAYOUT_ITEMIMPLINKS = 117;

  final static int LAYOUT_ITEMINDIANINDICES = 118;

  final static int LAYOUT_ITEMINDICESGRID = 119;

  final static int LAYOUT_ITEMINDICESMANAGE = 120;

  final static int LAYOUT_ITEMLOGS = 121;

  final static int LAYOUT_ITEMMANAGEBLANKVIEW = 122;

  final static int LAYOUT_ITEMMANAGEEMPTYVIEW = 123;

  final static int LAYOUT_ITEMMANAGEVIEW = 124;

  final static int LAYOUT_ITEMNEWS = 125;

  final static int LAYOUT_ITEMNOTIFICATIONALERT = 126;

  final static int LAYOUT_ITEMNOTIFICATIONGENERAL = 127;

  final static int LAYOUT_ITEMNOTIFICATIONNEWS = 128;

  final static int LAYOUT_ITEMNOTIFICATIONORDER = 129;

  final static int LAYOUT_ITEMNOTIFICATIONTIP = 130;

  final static int LAYOUT_ITEMNOTIFICATIONTRADE = 131;

  final static int LAYOUT_ITEMNOTIFICATIONTRADECONVERSION = 132;

  final static int LAYOUT_ITEMOPTIONSCHAIN = 133;

  final static int LAYOUT_ITEMORDERHISTORY = 134;

  final static int LAYOUT_ITEMPARENTMARKETMOVER = 135;

  final static int LAYOUT_ITEMPARENTSCANNERDETAIL = 136;

  final static int LAYOUT_ITEMREWARDS = 137;

  final static int LAYOUT_ITEMSCANNER = 138;

  final static int LAYOUT_ITEMSECTOR = 139;

  final static int LAYOUT_ITEMSIPORDERBOOK = 140;

  final static int LAYOUT_ITEMSPREADORDERBOOK = 141;

  final static int LAYOUT_ROWADDWATCHLIST = 142;

  final static int LAYOUT_ROWCHILDGTTORDERBOOK = 143;

  final static int LAYOUT_ROWCHILDHOLDING = 144;

  final static int LAYOUT_ROWCHILDORDERBOOK = 145;

  final static int LAYOUT_ROWCHILDPOSITION = 146;

  final static int LAYOUT_ROWCHILDSUBPOSITION = 147;

  final static int LAYOUT_ROWCHILDTRADEBOOK = 148;

  final static int LAYOUT_ROWCHILDWATCHLIST = 149;

  /**
   * Id 150 closes the third block, since (150 - 1) / 50 = 2; its case is the last in
   * getBindingFor101To150.
   */
  final static int LAYOUT_ROWEDITWATCHLIST = 150;

  /**
   * Id 151 opens the fourth block: (151 - 1) / 50 = 3 routes it to getBindingFor151To160.
   */
  final static int LAYOUT_ROWFUNDTRANSFERSTATUS = 151;

  final static int LAYOUT_ROWMANAGEWATCHLIST = 152;

  final static int LAYOUT_ROWPARENTHOLDING = 153;

  final static int LAYOUT_ROWPARENTORDERTRADEBOOK = 154;

  final static int LAYOUT_ROWPARENTPORTFOLIO = 155;

  final static int LAYOUT_ROWPARENTPOSITION = 156;

  final static int LAYOUT_ROWPARENTTRADEBOOK = 157;

  final static int LAYOUT_ROWWATCHLIST = 158;

  final static int LAYOUT_SPINNERTOOLBARWATCHLIST = 159;

  /**
   * Id 160 is the highest internal id and equals the table's initial capacity. A new id 161 would
   * still compute (161 - 1) / 50 = 3 and reach getBindingFor151To160, whose default would return
   * null unless a case for it were added there too.
   */
  final static int LAYOUT_WATCHLISTGRIDPOPUP = 160;

  /**
   * Keys are R.layout ids, values are the internal ids above. SparseIntArray.get answers 0 for a
   * key it does not hold, which is how getDataBinder recognizes a foreign layout. The capacity of
   * 160 matches the number of put calls below, so filling it needs no growth. The field is public
   * and its content can be changed through put by any caller.
   */
  public final static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(160);

  static {
    // The static initializer fills the table once, when the class is first used, before
    // getDataBinder can read it. The order of the put calls does not affect lookups, since
    // SparseIntArray keys are unique and a repeated key would simply overwrite the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_chart_iq, LAYOUT_ACTIVITYFULLCHARTIQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sci_chart, LAYOUT_ACTIVITYSCICHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_trading_view, LAYOUT_ACTIVITYTRADINGVIEW);
    // The R field name keeps the layout file's spelling; this entry is what lets getDataBinder
    // find internal id 7 for that layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.actvity_chart_deafult_landscape, LAYOUT_ACTVITYCHARTDEAFULTLANDSCAPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.authorization_item, LAYOUT_AUTHORIZATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.empty_view, LAYOUT_EMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_about_us, LAYOUT_FRAGMENTABOUTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_script, LAYOUT_FRAGMENTADDSCRIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_script_contract, LAYOUT_FRAGMENTADDSCRIPTCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alert_list, LAYOUT_FRAGMENTALERTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alert_tab, LAYOUT_FRAGMENTALERTTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_web_view, LAYOUT_FRAGMENTAUTHWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_balance, LAYOUT_FRAGMENTBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_broker_subscription, LAYOUT_FRAGMENTBROKERSUBSCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password_tab, LAYOUT_FRAGMENTCHANGEPASSWORDTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_two_fa_ans, LAYOUT_FRAGMENTCHANGETWOFAANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_child_position, LAYOUT_FRAGMENTCHILDPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_completed, LAYOUT_FRAGMENTCOMPLETED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_default_setting, LAYOUT_FRAGMENTDEFAULTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_watchlist, LAYOUT_FRAGMENTEDITWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_enter_pin, LAYOUT_FRAGMENTENTERPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_events, LAYOUT_FRAGMENTEVENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_exchange_message, LAYOUT_FRAGMENTEXCHANGEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_financials, LAYOUT_FRAGMENTFINANCIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fund_transfer, LAYOUT_FRAGMENTFUNDTRANSFER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_future_cal, LAYOUT_FRAGMENTFUTURECAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_future_search_calculator, LAYOUT_FRAGMENTFUTURESEARCHCALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gtt_book, LAYOUT_FRAGMENTGTTBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_gtt_order, LAYOUT_FRAGMENTGTTORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_holding, LAYOUT_FRAGMENTHOLDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_holiday_calendar, LAYOUT_FRAGMENTHOLIDAYCALENDAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_imp_links, LAYOUT_FRAGMENTIMPLINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_index_alert, LAYOUT_FRAGMENTINDEXALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_indices, LAYOUT_FRAGMENTINDICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_indices_manage, LAYOUT_FRAGMENTINDICESMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_key_fundamentals, LAYOUT_FRAGMENTKEYFUNDAMENTALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ladder, LAYOUT_FRAGMENTLADDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_help, LAYOUT_FRAGMENTLOGINHELP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_screen, LAYOUT_FRAGMENTLOGINSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_logs, LAYOUT_FRAGMENTLOGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_tab, LAYOUT_FRAGMENTMAINTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_watchlist, LAYOUT_FRAGMENTMANAGEWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market, LAYOUT_FRAGMENTMARKET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market_indices, LAYOUT_FRAGMENTMARKETINDICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market_mover, LAYOUT_FRAGMENTMARKETMOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market_overview, LAYOUT_FRAGMENTMARKETOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_market_tab, LAYOUT_FRAGMENTMARKETTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_feed, LAYOUT_FRAGMENTNEWSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_feed_small, LAYOUT_FRAGMENTNEWSFEEDSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_open_account, LAYOUT_FRAGMENTOPENACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_option_cal, LAYOUT_FRAGMENTOPTIONCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_option_calculator, LAYOUT_FRAGMENTOPTIONCALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_option_chain, LAYOUT_FRAGMENTOPTIONCHAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_book, LAYOUT_FRAGMENTORDERBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_history, LAYOUT_FRAGMENTORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_status, LAYOUT_FRAGMENTORDERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pay_off, LAYOUT_FRAGMENTPAYOFF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payin, LAYOUT_FRAGMENTPAYIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment, LAYOUT_FRAGMENTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payout, LAYOUT_FRAGMENTPAYOUT);
    // Only one R.layout id exists for fragment_place_order even though two variants are handled
    // later; Android resolves which file, from layout or layout-v21, backs that id at inflation
    // time, and the tag records which one was used.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_place_order, LAYOUT_FRAGMENTPLACEORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_position, LAYOUT_FRAGMENTPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quotes, LAYOUT_FRAGMENTQUOTES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recover_password, LAYOUT_FRAGMENTRECOVERPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_referral_code, LAYOUT_FRAGMENTREDEEMREFERRALCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_redeem_referral_rewards, LAYOUT_FRAGMENTREDEEMREFERRALREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_refer_earn, LAYOUT_FRAGMENTREFEREARN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_research, LAYOUT_FRAGMENTRESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_rss_news_feed, LAYOUT_FRAGMENTRSSNEWSFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_image, LAYOUT_FRAGMENTSAVEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanner, LAYOUT_FRAGMENTSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanner_detail, LAYOUT_FRAGMENTSCANNERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scanner_tabs, LAYOUT_FRAGMENTSCANNERTABS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sector, LAYOUT_FRAGMENTSECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_security_alert, LAYOUT_FRAGMENTSECURITYALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_selected_question, LAYOUT_FRAGMENTSELECTEDQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sell_authorization, LAYOUT_FRAGMENTSELLAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_pin, LAYOUT_FRAGMENTSETPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_share_holding, LAYOUT_FRAGMENTSHAREHOLDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sip_order, LAYOUT_FRAGMENTSIPORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sip_order_book, LAYOUT_FRAGMENTSIPORDERBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_span_cal, LAYOUT_FRAGMENTSPANCAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spread_order, LAYOUT_FRAGMENTSPREADORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_spread_order_book, LAYOUT_FRAGMENTSPREADORDERBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_status, LAYOUT_FRAGMENTSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_success_forgot_user_id, LAYOUT_FRAGMENTSUCCESSFORGOTUSERID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_technical, LAYOUT_FRAGMENTTECHNICAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trade_book, LAYOUT_FRAGMENTTRADEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_twenty_question, LAYOUT_FRAGMENTTWENTYQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_twofa_ques, LAYOUT_FRAGMENTTWOFAQUES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_profile, LAYOUT_FRAGMENTUSERPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watchlist, LAYOUT_FRAGMENTWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_write_to_us, LAYOUT_FRAGMENTWRITETOUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_empty_view, LAYOUT_ITEMADDEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_view, LAYOUT_ITEMADDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_alert_detail, LAYOUT_ITEMALERTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_market_mover, LAYOUT_ITEMCHILDMARKETMOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_child_scanner_detail, LAYOUT_ITEMCHILDSCANNERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_custom_news, LAYOUT_ITEMCUSTOMNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_default_setting, LAYOUT_ITEMDEFAULTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exchange_message, LAYOUT_ITEMEXCHANGEMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_fund_history_detail, LAYOUT_ITEMFUNDHISTORYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_global_currency_commodity_indices, LAYOUT_ITEMGLOBALCURRENCYCOMMODITYINDICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_heat_map_watchlist, LAYOUT_ITEMGRIDHEATMAPWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_grid_watchlist, LAYOUT_ITEMGRIDWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_holiday, LAYOUT_ITEMHOLIDAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_holiday_header, LAYOUT_ITEMHOLIDAYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_imp_links, LAYOUT_ITEMIMPLINKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_indian_indices, LAYOUT_ITEMINDIANINDICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_indices_grid, LAYOUT_ITEMINDICESGRID);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_indices_manage, LAYOUT_ITEMINDICESMANAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_logs, LAYOUT_ITEMLOGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_blank_view, LAYOUT_ITEMMANAGEBLANKVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_empty_view, LAYOUT_ITEMMANAGEEMPTYVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manage_view, LAYOUT_ITEMMANAGEVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news, LAYOUT_ITEMNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_alert, LAYOUT_ITEMNOTIFICATIONALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_general, LAYOUT_ITEMNOTIFICATIONGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_news, LAYOUT_ITEMNOTIFICATIONNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_order, LAYOUT_ITEMNOTIFICATIONORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_tip, LAYOUT_ITEMNOTIFICATIONTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_trade, LAYOUT_ITEMNOTIFICATIONTRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_trade_conversion, LAYOUT_ITEMNOTIFICATIONTRADECONVERSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_options_chain, LAYOUT_ITEMOPTIONSCHAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_history, LAYOUT_ITEMORDERHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parent_market_mover, LAYOUT_ITEMPARENTMARKETMOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_parent_scanner_detail, LAYOUT_ITEMPARENTSCANNERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rewards, LAYOUT_ITEMREWARDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scanner, LAYOUT_ITEMSCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sector, LAYOUT_ITEMSECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sip_order_book, LAYOUT_ITEMSIPORDERBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_spread_order_book, LAYOUT_ITEMSPREADORDERBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_add_watchlist, LAYOUT_ROWADDWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_child_gtt_order_book, LAYOUT_ROWCHILDGTTORDERBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_child_holding, LAYOUT_ROWCHILDHOLDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_child_order_book, LAYOUT_ROWCHILDORDERBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_child_position, LAYOUT_ROWCHILDPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_child_sub_position, LAYOUT_ROWCHILDSUBPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_child_trade_book, LAYOUT_ROWCHILDTRADEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_child_watchlist, LAYOUT_ROWCHILDWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_edit_watchlist, LAYOUT_ROWEDITWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_fund_transfer_status, LAYOUT_ROWFUNDTRANSFERSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_manage_watchlist, LAYOUT_ROWMANAGEWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_parent_holding, LAYOUT_ROWPARENTHOLDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_parent_order_trade_book, LAYOUT_ROWPARENTORDERTRADEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_parent_portfolio, LAYOUT_ROWPARENTPORTFOLIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_parent_position, LAYOUT_ROWPARENTPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_parent_trade_book, LAYOUT_ROWPARENTTRADEBOOK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_watchlist, LAYOUT_ROWWATCHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.spinner_toolbar_watchlist, LAYOUT_SPINNERTOOLBARWATCHLIST);
    // This is the 160th entry; every internal id from 1 to 160 appears exactly once as a value, so
    // each dispatched id has a matching case in one of the block methods.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.watchlist_grid_popup, LAYOUT_WATCHLISTGRIDPOPUP);
  }

  /**
   * Builds the binding for internal ids 1 to 50. Each case accepts exactly one tag string; on a
   * match it returns a new binding constructed from component and view, and otherwise throws
   * IllegalArgumentException naming the layout and the tag received. The method is public and can
   * be called directly, but only getDataBinder first rejects a null tag; passed straight here, a
   * null tag fails every equals and ends in the exception.
   */
  public final ViewDataBinding getBindingFor1To50(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch is on the internal id, not the R.layout id; an id outside 1 to 50 matches no case
    // and reaches the default, which returns null.
    switch(internalId) {
      case  LAYOUT_ACTIVITYFULLCHARTIQ: {
        // The literal is the receiver of equals, so a non-String tag or a null simply fails to
        // match instead of throwing NullPointerException. Example: internal id 1 with tag
        // "layout/activity_full_chart_iq_0" builds ActivityFullChartIqBinding, while the same id
        // with "layout/activity_login_0" throws, because each case compares only against its own
        // layout's string.
        if ("layout/activity_full_chart_iq_0".equals(tag)) {
          return new ActivityFullChartIqBinding(component, view);
        }
        // String concatenation turns the tag into text with String.valueOf, so any object type can
        // be reported; the message gives the expected layout name and the actual tag so a mismatch
        // can be traced to the inflated file.
        throw new IllegalArgumentException("The tag for activity_full_chart_iq is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new ActivityLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSCICHART: {
        if ("layout/activity_sci_chart_0".equals(tag)) {
          // The class built for activity_sci_chart is ChartsLayoutBinding, whose name does not
          // follow the layout's name, so a search by layout name will not find it; the class
          // returned here is the type the caller receives.
          return new ChartsLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sci_chart is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          // This case constructs SplashBindingImpl, an Impl-suffixed class, rather than a class
          // named after activity_splash; the other Impl cases in this mapper follow the same
          // pattern.
          return new SplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTRADINGVIEW: {
        if ("layout/activity_trading_view_0".equals(tag)) {
          return new ActivityTradingViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_trading_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTVITYCHARTDEAFULTLANDSCAPE: {
        // The tag literal keeps the resource's spelling; it must equal the string carried by a
        // view inflated from that file exactly, character for character, or this case throws.
        if ("layout/actvity_chart_deafult_landscape_0".equals(tag)) {
          return new ActvityChartDeafultLandscapeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for actvity_chart_deafult_landscape is invalid. Received: " + tag);
      }
      case  LAYOUT_APPBARMAIN: {
        if ("layout/app_bar_main_0".equals(tag)) {
          return new AppBarMainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
      }
      case  LAYOUT_AUTHORIZATIONITEM: {
        if ("layout/authorization_item_0".equals(tag)) {
          // Like the splash case, authorization_item is bound through an Impl-suffixed class, and
          // the constructor takes the same component and view pair as every other case.
          return new AuthorizationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for authorization_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EMPTYVIEW: {
        if ("layout/empty_view_0".equals(tag)) {
          // empty_view is also built through its Impl-suffixed class; the tag must still be
          // exactly "layout/empty_view_0".
          return new EmptyViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTABOUTUS: {
        if ("layout/fragment_about_us_0".equals(tag)) {
          return new FragmentAboutUsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_us is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDSCRIPT: {
        if ("layout/fragment_add_script_0".equals(tag)) {
          return new FragmentAddScriptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_script is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADDSCRIPTCONTRACT: {
        if ("layout/fragment_add_script_contract_0".equals(tag)) {
          return new FragmentAddScriptContractBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_add_script_contract is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALERTLIST: {
        if ("layout/fragment_alert_list_0".equals(tag)) {
          return new FragmentAlertListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alert_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTALERTTAB: {
        if ("layout/fragment_alert_tab_0".equals(tag)) {
          return new FragmentAlertTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alert_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHWEBVIEW: {
        if ("layout/fragment_auth_web_view_0".equals(tag)) {
          return new FragmentAuthWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_auth_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBALANCE: {
        if ("layout/fragment_balance_0".equals(tag)) {
          // fragment_balance is bound through BalanceLayoutBinding, a class named differently from
          // the layout; changing this constructor changes the runtime type handed back for that
          // layout.
          return new BalanceLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_balance is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTBROKERSUBSCRIPTION: {
        if ("layout/fragment_broker_subscription_0".equals(tag)) {
          // fragment_broker_subscription is bound through DashboardBinding, while
          // fragment_dashboard, two cases below, uses DashboardBalanceBinding; the class names do
          // not tell which layout each belongs to, so the pairing here is the one to follow.
          return new DashboardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_broker_subscription is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new FragmentChangePasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORDTAB: {
        if ("layout/fragment_change_password_tab_0".equals(tag)) {
          return new FragmentChangePasswordTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGETWOFAANS: {
        if ("layout/fragment_change_two_fa_ans_0".equals(tag)) {
          return new FragmentChangeTwoFaAnsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_two_fa_ans is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHILDPOSITION: {
        if ("layout/fragment_child_position_0".equals(tag)) {
          // fragment_child_position builds PositionBinding, whereas fragment_position, in
          // getBindingFor51To100, builds FragmentPositionBinding; the two similarly named classes
          // serve different layouts.
          return new PositionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_child_position is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCOMPLETED: {
        if ("layout/fragment_completed_0".equals(tag)) {
          return new FragmentCompletedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_completed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDASHBOARD: {
        if ("layout/fragment_dashboard_0".equals(tag)) {
          // fragment_dashboard is paired with DashboardBalanceBinding, not with DashboardBinding;
          // see the broker subscription case above for the other half of this pairing.
          return new DashboardBalanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEFAULTSETTING: {
        if ("layout/fragment_default_setting_0".equals(tag)) {
          return new FragmentDefaultSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_default_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITWATCHLIST: {
        if ("layout/fragment_edit_watchlist_0".equals(tag)) {
          // fragment_edit_watchlist is bound through ScriptGroupBinding, another class named apart
          // from its layout.
          return new ScriptGroupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_watchlist is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTENTERPIN: {
        if ("layout/fragment_enter_pin_0".equals(tag)) {
          return new FragmentEnterPinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_enter_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEVENTS: {
        if ("layout/fragment_events_0".equals(tag)) {
          return new FragmentEventsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_events is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEXCHANGEMESSAGE: {
        if ("layout/fragment_exchange_message_0".equals(tag)) {
          return new FragmentExchangeMessageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exchange_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDBACK: {
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FragmentFeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFINANCIALS: {
        if ("layout/fragment_financials_0".equals(tag)) {
          // fragment_financials is bound through BalanceSheetBinding; the layout name and class
          // name share no words, so this case is the link between them.
          return new BalanceSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_financials is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new FragmentForgotPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFUNDTRANSFER: {
        if ("layout/fragment_fund_transfer_0".equals(tag)) {
          return new FragmentFundTransferBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fund_transfer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFUTURECAL: {
        if ("layout/fragment_future_cal_0".equals(tag)) {
          // fragment_future_cal uses an Impl-suffixed class, unlike fragment_option_cal and
          // fragment_span_cal, which use plainly named ones.
          return new FragmentFutureCalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_future_cal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFUTURESEARCHCALCULATOR: {
        if ("layout/fragment_future_search_calculator_0".equals(tag)) {
          // fragment_future_search_calculator is bound through ExchangeFilterBinding, whose name
          // does not follow the layout.
          return new ExchangeFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_future_search_calculator is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGTTBOOK: {
        if ("layout/fragment_gtt_book_0".equals(tag)) {
          return new FragmentGttBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gtt_book is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGTTORDER: {
        if ("layout/fragment_gtt_order_0".equals(tag)) {
          // fragment_gtt_order builds PlaceOrderBinding. It is distinct from
          // FragmentPlaceOrderBinding (fragment_place_order) and from PlaceOrderBinding2
          // (fragment_sip_order), so the three order layouts return three different classes.
          return new PlaceOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_gtt_order is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOLDING: {
        if ("layout/fragment_holding_0".equals(tag)) {
          return new FragmentHoldingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_holding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOLIDAYCALENDAR: {
        if ("layout/fragment_holiday_calendar_0".equals(tag)) {
          // fragment_holiday_calendar is bound through ActivityBinding despite being a fragment
          // layout; the pairing rests only on this case.
          return new ActivityBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_holiday_calendar is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTIMPLINKS: {
        if ("layout/fragment_imp_links_0".equals(tag)) {
          return new FragmentImpLinksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_imp_links is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINDEXALERT: {
        if ("layout/fragment_index_alert_0".equals(tag)) {
          return new FragmentIndexAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_index_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINDICES: {
        if ("layout/fragment_indices_0".equals(tag)) {
          return new FragmentIndicesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_indices is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINDICESMANAGE: {
        if ("layout/fragment_indices_manage_0".equals(tag)) {
          return new FragmentIndicesManageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_indices_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTKEYFUNDAMENTALS: {
        if ("layout/fragment_key_fundamentals_0".equals(tag)) {
          return new FragmentKeyFundamentalsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_key_fundamentals is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLADDER: {
        if ("layout/fragment_ladder_0".equals(tag)) {
          return new FragmentLadderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ladder is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINHELP: {
        if ("layout/fragment_login_help_0".equals(tag)) {
          return new FragmentLoginHelpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_help is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSCREEN: {
        if ("layout/fragment_login_screen_0".equals(tag)) {
          return new FragmentLoginScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGS: {
        if ("layout/fragment_logs_0".equals(tag)) {
          // fragment_logs builds LogsFragmentBinding, with the words reversed relative to the
          // layout name, while its row layout item_logs uses CardBinding.
          return new LogsFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_logs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMAINTAB: {
        if ("layout/fragment_main_tab_0".equals(tag)) {
          return new FragmentMainTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_main_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANAGEWATCHLIST: {
        if ("layout/fragment_manage_watchlist_0".equals(tag)) {
          // This is internal id 50, the last id the first block handles; every id from 1 to 50 has
          // its own case in this switch.
          return new FragmentManageWatchlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_watchlist is invalid. Received: " + tag);
      }
      // Reached only when the internal id is outside 1 to 50; getDataBinder never sends such ids
      // here, so null comes back only on a direct call with another id.
      default: {
        return null;
      }
    }
  }

  /**
   * Builds the binding for internal ids 51 to 100 in the same way as the first block: one exact
   * tag per case, a new binding on a match and IllegalArgumentException otherwise. The place order
   * case is the only one in the whole mapper that accepts two tags.
   */
  public final ViewDataBinding getBindingFor51To100(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Internal id 51 is the first case here; getDataBinder reaches it through (51 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTMARKET: {
        if ("layout/fragment_market_0".equals(tag)) {
          return new FragmentMarketBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_market is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETINDICES: {
        if ("layout/fragment_market_indices_0".equals(tag)) {
          // fragment_market_indices is bound through ListingBinding, a name unrelated to the
          // layout.
          return new ListingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_market_indices is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETMOVER: {
        if ("layout/fragment_market_mover_0".equals(tag)) {
          return new FragmentMarketMoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_market_mover is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETOVERVIEW: {
        if ("layout/fragment_market_overview_0".equals(tag)) {
          // fragment_market_overview uses an Impl-suffixed class, unlike the other market layouts
          // around it.
          return new FragmentMarketOverviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_market_overview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMARKETTAB: {
        if ("layout/fragment_market_tab_0".equals(tag)) {
          return new FragmentMarketTabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_market_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSFEED: {
        if ("layout/fragment_news_feed_0".equals(tag)) {
          return new FragmentNewsFeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNEWSFEEDSMALL: {
        if ("layout/fragment_news_feed_small_0".equals(tag)) {
          return new FragmentNewsFeedSmallBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_news_feed_small is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATION: {
        if ("layout/fragment_notification_0".equals(tag)) {
          // fragment_notification builds its Impl-suffixed class; its notification row layouts in
          // the third block mostly use Impl classes as well.
          return new FragmentNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPENACCOUNT: {
        if ("layout/fragment_open_account_0".equals(tag)) {
          return new FragmentOpenAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_open_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPTIONCAL: {
        if ("layout/fragment_option_cal_0".equals(tag)) {
          return new FragmentOptionCalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_option_cal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPTIONCALCULATOR: {
        if ("layout/fragment_option_calculator_0".equals(tag)) {
          // fragment_option_calculator builds OptionCalculatorFragmentBinding, while
          // fragment_option_cal just above builds FragmentOptionCalBinding; the two layouts are
          // separate and must not be swapped.
          return new OptionCalculatorFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_option_calculator is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOPTIONCHAIN: {
        if ("layout/fragment_option_chain_0".equals(tag)) {
          return new FragmentOptionChainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_option_chain is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERBOOK: {
        if ("layout/fragment_order_book_0".equals(tag)) {
          return new FragmentOrderBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_book is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERHISTORY: {
        if ("layout/fragment_order_history_0".equals(tag)) {
          return new FragmentOrderHistoryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTORDERSTATUS: {
        if ("layout/fragment_order_status_0".equals(tag)) {
          return new FragmentOrderStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_order_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYOFF: {
        if ("layout/fragment_pay_off_0".equals(tag)) {
          // fragment_pay_off is mapped to internal id 66 and built through an Impl-suffixed class;
          // fragment_payin, fragment_payment and fragment_payout that follow use plain classes.
          return new FragmentPayOffBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pay_off is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYIN: {
        if ("layout/fragment_payin_0".equals(tag)) {
          return new FragmentPayinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYMENT: {
        if ("layout/fragment_payment_0".equals(tag)) {
          return new FragmentPaymentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPAYOUT: {
        if ("layout/fragment_payout_0".equals(tag)) {
          return new FragmentPayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payout is invalid. Received: " + tag);
      }
      // Two tags are accepted for internal id 70, one per resource directory. Example:
      // "layout-v21/fragment_place_order_0" builds FragmentPlaceOrderV21Binding and
      // "layout/fragment_place_order_0" builds FragmentPlaceOrderBinding, so the returned class
      // depends on which file Android inflated for the device's API level.
      case  LAYOUT_FRAGMENTPLACEORDER: {
        // The v21 string is tested first; since the two strings differ, swapping the order of the
        // checks would not change which class a given tag produces.
        if ("layout-v21/fragment_place_order_0".equals(tag)) {
          return new FragmentPlaceOrderV21Binding(component, view);
        }
        // The plain layout directory variant; reached only when the tag is not the v21 string.
        if ("layout/fragment_place_order_0".equals(tag)) {
          return new FragmentPlaceOrderBinding(component, view);
        }
        // A tag matching neither variant, including one from another layout, ends here; the
        // message names only fragment_place_order, not the directory.
        throw new IllegalArgumentException("The tag for fragment_place_order is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOSITION: {
        if ("layout/fragment_position_0".equals(tag)) {
          return new FragmentPositionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_position is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUOTES: {
        if ("layout/fragment_quotes_0".equals(tag)) {
          // fragment_quotes is bound through QuotesDetailBinding, named apart from its layout.
          return new QuotesDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quotes is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECOVERPASSWORD: {
        if ("layout/fragment_recover_password_0".equals(tag)) {
          return new FragmentRecoverPasswordBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recover_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREDEEMREFERRALCODE: {
        if ("layout/fragment_redeem_referral_code_0".equals(tag)) {
          return new FragmentRedeemReferralCodeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_redeem_referral_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREDEEMREFERRALREWARDS: {
        if ("layout/fragment_redeem_referral_rewards_0".equals(tag)) {
          return new FragmentRedeemReferralRewardsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_redeem_referral_rewards is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREFEREARN: {
        if ("layout/fragment_refer_earn_0".equals(tag)) {
          // fragment_refer_earn builds ReferAndEarnBindingImpl, while
          // fragment_redeem_referral_code and fragment_redeem_referral_rewards just above use
          // plainly named classes.
          return new ReferAndEarnBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_refer_earn is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRESEARCH: {
        if ("layout/fragment_research_0".equals(tag)) {
          return new FragmentResearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_research is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRSSNEWSFEED: {
        if ("layout/fragment_rss_news_feed_0".equals(tag)) {
          return new FragmentRssNewsFeedBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rss_news_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAVEIMAGE: {
        if ("layout/fragment_save_image_0".equals(tag)) {
          return new FragmentSaveImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_save_image is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANNER: {
        if ("layout/fragment_scanner_0".equals(tag)) {
          return new FragmentScannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANNERDETAIL: {
        if ("layout/fragment_scanner_detail_0".equals(tag)) {
          return new FragmentScannerDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scanner_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSCANNERTABS: {
        if ("layout/fragment_scanner_tabs_0".equals(tag)) {
          return new FragmentScannerTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_scanner_tabs is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECTOR: {
        if ("layout/fragment_sector_0".equals(tag)) {
          return new FragmentSectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sector is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSECURITYALERT: {
        if ("layout/fragment_security_alert_0".equals(tag)) {
          return new FragmentSecurityAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_security_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELECTEDQUESTION: {
        if ("layout/fragment_selected_question_0".equals(tag)) {
          return new FragmentSelectedQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_selected_question is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELLAUTHORIZATION: {
        if ("layout/fragment_sell_authorization_0".equals(tag)) {
          return new FragmentSellAuthorizationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sell_authorization is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPIN: {
        if ("layout/fragment_set_pin_0".equals(tag)) {
          return new FragmentSetPinBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_pin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHAREHOLDING: {
        if ("layout/fragment_share_holding_0".equals(tag)) {
          return new FragmentShareHoldingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_share_holding is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIPORDER: {
        if ("layout/fragment_sip_order_0".equals(tag)) {
          // fragment_sip_order builds PlaceOrderBinding2, a separate class from PlaceOrderBinding
          // used for fragment_gtt_order; the trailing 2 is part of the class name as declared.
          return new PlaceOrderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sip_order is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIPORDERBOOK: {
        if ("layout/fragment_sip_order_book_0".equals(tag)) {
          return new FragmentSipOrderBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sip_order_book is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPANCAL: {
        if ("layout/fragment_span_cal_0".equals(tag)) {
          return new FragmentSpanCalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_span_cal is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPREADORDER: {
        if ("layout/fragment_spread_order_0".equals(tag)) {
          return new FragmentSpreadOrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spread_order is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPREADORDERBOOK: {
        if ("layout/fragment_spread_order_book_0".equals(tag)) {
          // fragment_spread_order_book uses an Impl-suffixed class, while fragment_spread_order
          // just above uses a plain one.
          return new FragmentSpreadOrderBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_spread_order_book is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSTATUS: {
        if ("layout/fragment_status_0".equals(tag)) {
          return new FragmentStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_status is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSUCCESSFORGOTUSERID: {
        if ("layout/fragment_success_forgot_user_id_0".equals(tag)) {
          return new FragmentSuccessForgotUserIdBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_success_forgot_user_id is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTECHNICAL: {
        if ("layout/fragment_technical_0".equals(tag)) {
          return new FragmentTechnicalBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_technical is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRADEBOOK: {
        if ("layout/fragment_trade_book_0".equals(tag)) {
          return new FragmentTradeBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trade_book is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTWENTYQUESTION: {
        if ("layout/fragment_twenty_question_0".equals(tag)) {
          return new FragmentTwentyQuestionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_twenty_question is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTWOFAQUES: {
        if ("layout/fragment_twofa_ques_0".equals(tag)) {
          return new FragmentTwofaQuesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_twofa_ques is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUSERPROFILE: {
        // Internal id 100 is the last case in this block; any id from 51 to 100 finds a case here.
        if ("layout/fragment_user_profile_0".equals(tag)) {
          return new FragmentUserProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_profile is invalid. Received: " + tag);
      }
      // Returns null only for ids outside 51 to 100, which getDataBinder never routes here.
      default: {
        return null;
      }
    }
  }

  /**
   * Builds the binding for internal ids 101 to 150, covering the last two fragment layouts, the
   * item layouts and the first row layouts. The check and throw pattern matches the other blocks,
   * one tag per case.
   */
  public final ViewDataBinding getBindingFor101To150(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Internal id 101 is the first case here; (101 - 1) / 50 = 2 selects this method.
      case  LAYOUT_FRAGMENTWATCHLIST: {
        if ("layout/fragment_watchlist_0".equals(tag)) {
          return new FragmentWatchlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watchlist is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWRITETOUS: {
        if ("layout/fragment_write_to_us_0".equals(tag)) {
          return new FragmentWriteToUsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_write_to_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDEMPTYVIEW: {
        if ("layout/item_add_empty_view_0".equals(tag)) {
          return new ItemAddEmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMADDVIEW: {
        if ("layout/item_add_view_0".equals(tag)) {
          return new ItemAddViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_add_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALERTDETAIL: {
        if ("layout/item_alert_detail_0".equals(tag)) {
          return new ItemAlertDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_alert_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHILDMARKETMOVER: {
        if ("layout/item_child_market_mover_0".equals(tag)) {
          return new ItemChildMarketMoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_child_market_mover is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHILDSCANNERDETAIL: {
        if ("layout/item_child_scanner_detail_0".equals(tag)) {
          return new ItemChildScannerDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_child_scanner_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCUSTOMNEWS: {
        if ("layout/item_custom_news_0".equals(tag)) {
          // item_custom_news is bound through FeedItemBinding, while item_news further down uses
          // ItemNewsBinding; the two news rows return different classes.
          return new FeedItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_custom_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMDEFAULTSETTING: {
        if ("layout/item_default_setting_0".equals(tag)) {
          return new ItemDefaultSettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_default_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMEXCHANGEMESSAGE: {
        if ("layout/item_exchange_message_0".equals(tag)) {
          return new ItemExchangeMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_exchange_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFUNDHISTORYDETAIL: {
        if ("layout/item_fund_history_detail_0".equals(tag)) {
          // item_fund_history_detail builds ExpandableGroupItemBinding, a class named apart from
          // the layout.
          return new ExpandableGroupItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fund_history_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGLOBALCURRENCYCOMMODITYINDICES: {
        if ("layout/item_global_currency_commodity_indices_0".equals(tag)) {
          return new ItemGlobalCurrencyCommodityIndicesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_global_currency_commodity_indices is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGRIDHEATMAPWATCHLIST: {
        if ("layout/item_grid_heat_map_watchlist_0".equals(tag)) {
          return new ItemGridHeatMapWatchlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_heat_map_watchlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGRIDWATCHLIST: {
        if ("layout/item_grid_watchlist_0".equals(tag)) {
          return new ItemGridWatchlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_grid_watchlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOLIDAY: {
        if ("layout/item_holiday_0".equals(tag)) {
          return new ItemHolidayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_holiday is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOLIDAYHEADER: {
        if ("layout/item_holiday_header_0".equals(tag)) {
          return new ItemHolidayHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_holiday_header is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMPLINKS: {
        if ("layout/item_imp_links_0".equals(tag)) {
          return new ItemImpLinksBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_imp_links is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINDIANINDICES: {
        if ("layout/item_indian_indices_0".equals(tag)) {
          // item_indian_indices is bound through SummaryRowBinding; the neighbouring indices
          // layouts use Impl classes named after themselves.
          return new SummaryRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_indian_indices is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINDICESGRID: {
        if ("layout/item_indices_grid_0".equals(tag)) {
          return new ItemIndicesGridBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_indices_grid is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMINDICESMANAGE: {
        if ("layout/item_indices_manage_0".equals(tag)) {
          return new ItemIndicesManageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_indices_manage is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLOGS: {
        if ("layout/item_logs_0".equals(tag)) {
          // item_logs builds CardBinding, a generic name; this case is what ties it to the log row
          // layout.
          return new CardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_logs is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMANAGEBLANKVIEW: {
        if ("layout/item_manage_blank_view_0".equals(tag)) {
          return new ItemManageBlankViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_blank_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMANAGEEMPTYVIEW: {
        if ("layout/item_manage_empty_view_0".equals(tag)) {
          return new ItemManageEmptyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_empty_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMANAGEVIEW: {
        if ("layout/item_manage_view_0".equals(tag)) {
          // item_manage_view builds ScripEditBinding, while item_manage_blank_view and
          // item_manage_empty_view just above use classes named after their layouts.
          return new ScripEditBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_manage_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNEWS: {
        if ("layout/item_news_0".equals(tag)) {
          return new ItemNewsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATIONALERT: {
        if ("layout/item_notification_alert_0".equals(tag)) {
          return new ItemNotificationAlertBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_alert is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATIONGENERAL: {
        if ("layout/item_notification_general_0".equals(tag)) {
          return new ItemNotificationGeneralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_general is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATIONNEWS: {
        if ("layout/item_notification_news_0".equals(tag)) {
          return new ItemNotificationNewsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_news is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATIONORDER: {
        if ("layout/item_notification_order_0".equals(tag)) {
          // item_notification_order is bound through OrderItemBinding, unlike the Impl classes
          // used for the other notification rows.
          return new OrderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATIONTIP: {
        if ("layout/item_notification_tip_0".equals(tag)) {
          return new ItemNotificationTipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATIONTRADE: {
        if ("layout/item_notification_trade_0".equals(tag)) {
          // item_notification_trade builds OrderDetailsBinding; together with OrderItemBinding
          // above and OrderBinding for item_order_history below, three similar names map to three
          // different layouts.
          return new OrderDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_trade is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNOTIFICATIONTRADECONVERSION: {
        if ("layout/item_notification_trade_conversion_0".equals(tag)) {
          return new ItemNotificationTradeConversionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_notification_trade_conversion is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMOPTIONSCHAIN: {
        if ("layout/item_options_chain_0".equals(tag)) {
          return new ItemOptionsChainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_options_chain is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDERHISTORY: {
        if ("layout/item_order_history_0".equals(tag)) {
          // item_order_history is bound through OrderBinding.
          return new OrderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_order_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPARENTMARKETMOVER: {
        if ("layout/item_parent_market_mover_0".equals(tag)) {
          return new ItemParentMarketMoverBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_parent_market_mover is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPARENTSCANNERDETAIL: {
        if ("layout/item_parent_scanner_detail_0".equals(tag)) {
          return new ItemParentScannerDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_parent_scanner_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREWARDS: {
        if ("layout/item_rewards_0".equals(tag)) {
          // item_rewards builds RedeemRewardRowBinding, named apart from its layout.
          return new RedeemRewardRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_rewards is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSCANNER: {
        if ("layout/item_scanner_0".equals(tag)) {
          return new ItemScannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSECTOR: {
        if ("layout/item_sector_0".equals(tag)) {
          return new ItemSectorBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sector is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSIPORDERBOOK: {
        if ("layout/item_sip_order_book_0".equals(tag)) {
          return new ItemSipOrderBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_sip_order_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSPREADORDERBOOK: {
        if ("layout/item_spread_order_book_0".equals(tag)) {
          return new ItemSpreadOrderBookBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_spread_order_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWADDWATCHLIST: {
        if ("layout/row_add_watchlist_0".equals(tag)) {
          // row_add_watchlist is bound through ContainerBinding, a name that does not follow the
          // layout.
          return new ContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_add_watchlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCHILDGTTORDERBOOK: {
        if ("layout/row_child_gtt_order_book_0".equals(tag)) {
          return new RowChildGttOrderBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_child_gtt_order_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCHILDHOLDING: {
        if ("layout/row_child_holding_0".equals(tag)) {
          return new RowChildHoldingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_child_holding is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCHILDORDERBOOK: {
        if ("layout/row_child_order_book_0".equals(tag)) {
          return new RowChildOrderBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_child_order_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCHILDPOSITION: {
        if ("layout/row_child_position_0".equals(tag)) {
          return new RowChildPositionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_child_position is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCHILDSUBPOSITION: {
        if ("layout/row_child_sub_position_0".equals(tag)) {
          return new RowChildSubPositionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_child_sub_position is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCHILDTRADEBOOK: {
        if ("layout/row_child_trade_book_0".equals(tag)) {
          return new RowChildTradeBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_child_trade_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWCHILDWATCHLIST: {
        if ("layout/row_child_watchlist_0".equals(tag)) {
          return new RowChildWatchlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_child_watchlist is invalid. Received: " + tag);
      }
      // Internal id 150 is the last case in this block, matching (150 - 1) / 50 = 2.
      case  LAYOUT_ROWEDITWATCHLIST: {
        if ("layout/row_edit_watchlist_0".equals(tag)) {
          return new RowEditWatchlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_edit_watchlist is invalid. Received: " + tag);
      }
      // Returns null only for ids outside 101 to 150; getDataBinder never sends those here.
      default: {
        return null;
      }
    }
  }

  /**
   * Builds the binding for internal ids 151 to 160, the last ten layouts; the block is smaller
   * than the others because the id range ends at 160. Each case follows the same single-tag rule.
   */
  public final ViewDataBinding getBindingFor151To160(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Internal id 151 is the first case here, reached through (151 - 1) / 50 = 3.
      case  LAYOUT_ROWFUNDTRANSFERSTATUS: {
        if ("layout/row_fund_transfer_status_0".equals(tag)) {
          return new RowFundTransferStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_fund_transfer_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWMANAGEWATCHLIST: {
        if ("layout/row_manage_watchlist_0".equals(tag)) {
          return new RowManageWatchlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_manage_watchlist is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPARENTHOLDING: {
        if ("layout/row_parent_holding_0".equals(tag)) {
          return new RowParentHoldingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_parent_holding is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPARENTORDERTRADEBOOK: {
        if ("layout/row_parent_order_trade_book_0".equals(tag)) {
          return new RowParentOrderTradeBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_parent_order_trade_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPARENTPORTFOLIO: {
        if ("layout/row_parent_portfolio_0".equals(tag)) {
          return new RowParentPortfolioBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_parent_portfolio is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPARENTPOSITION: {
        if ("layout/row_parent_position_0".equals(tag)) {
          return new RowParentPositionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_parent_position is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPARENTTRADEBOOK: {
        if ("layout/row_parent_trade_book_0".equals(tag)) {
          return new RowParentTradeBookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for row_parent_trade_book is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWWATCHLIST: {
        if ("layout/row_watchlist_0".equals(tag)) {
          return new RowWatchlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_watchlist is invalid. Received: " + tag);
      }
      case  LAYOUT_SPINNERTOOLBARWATCHLIST: {
        if ("layout/spinner_toolbar_watchlist_0".equals(tag)) {
          return new SpinnerToolbarWatchlistBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for spinner_toolbar_watchlist is invalid. Received: " + tag);
      }
      // Internal id 160, the highest in the table and the last case the mapper handles.
      case  LAYOUT_WATCHLISTGRIDPOPUP: {
        if ("layout/watchlist_grid_popup_0".equals(tag)) {
          return new WatchlistGridPopupBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for watchlist_grid_popup is invalid. Received: " + tag);
      }
      // Returns null for ids outside 151 to 160; with the current table that includes any id from
      // 161 to 200, which the dispatcher would still route here.
      default: {
        return null;
      }
    }
  }

  /**
   * Resolves one root view. The R.layout id is translated to an internal id; a layout this mapper
   * does not know returns null without touching the view. A known layout requires a non-null tag,
   * and the block method then checks that the tag names the expected layout file. Example:
   * R.layout.fragment_payin maps to 67, (67 - 1) / 50 = 1 selects getBindingFor51To100, and the
   * tag "layout/fragment_payin_0" yields a FragmentPayinBinding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 when layoutId is absent, so layouts belonging elsewhere come
    // back as 0 rather than throwing.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive values are real internal ids; 0 means unknown layout, and the method falls
    // through to return null so another mapper can be tried by whoever called it.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed to the block method, so the null check and the string
      // comparison see the same object.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a layout file, so this
      // fails with RuntimeException before any binding is built; a non-null but wrong tag fails
      // later with IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are grouped in blocks of 50, each handled by its own method.
      switch ((localizedLayoutId - 1) / 50) {
        // Ids 1 to 50 give a quotient of 0, for example (1 - 1) / 50 = 0 and (50 - 1) / 50 = 0.
        case 0: {
          return getBindingFor1To50(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100 give 1, for example (67 - 1) / 50 = 1.
        case 1: {
          return getBindingFor51To100(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150 give 2, for example (130 - 1) / 50 = 2.
        case 2: {
          return getBindingFor101To150(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 160 give 3, for example (160 - 1) / 50 = 3; there is no case for higher
        // quotients.
        case 3: {
          return getBindingFor151To160(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout, or for a quotient outside 0 to 3, which the current ids from
    // 1 to 160 never produce.
    return null;
  }

  /**
   * The multi-view form. A null or empty array gives null; for a known layout only the first
   * view's tag is inspected, and a missing tag throws. In every other path this form returns null,
   * so it never constructs a binding for any layout in this table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Both the null array and the zero-length array return before the array is indexed, so
    // views[0] below is always within bounds.
    if (views == null || views.length == 0) {
      return null;
    }
    // The same 0-means-unknown test as the single-view form; an unknown layout returns null
    // without reading any tag.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      // Only views[0] is checked; a null first element would throw NullPointerException from
      // getTag, and the other views' tags are not looked at.
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        // A tagged first view of a known layout still yields null, because none of the layouts
        // mapped here is handled through several root views by this method.
        return null;
      }
    }
    // Unknown layouts end here with null, the same result as the single-view form gives for them.
    return null;
  }

  /**
   * Returns the extra mappers this one depends on; the list always holds exactly one entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added next, so the list never needs to grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new CommonBinderMapper is created on every call, so callers receive a fresh instance and a
    // fresh list each time.
    result.add(new CommonBinderMapper());
    return result;
  }
}
