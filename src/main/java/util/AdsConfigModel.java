package util;

/**
 * Holder for the remote "ads_config" settings; nothing reads its values yet.
 */
public class AdsConfigModel {
}
