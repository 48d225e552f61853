package jp.co.gallarix.hybridapp.appbase.plugin.vibrator;

class VibratorCompat31 extends VibratorCompat {
}
