/*
 * Keeps one ZXing reader whose hints follow the current config; the constructor, setDecoderConfig
 * and init each rebuild the set of formats. decodeBarcode wraps the first width×height bytes of a
 * frame as luminance and decodes one code or several, depending on the config. It resets the
 * reader after every attempt. A frame with no code, or one that fails to decode, gives null rather
 * than an empty result.
 */
package com.melsatia.android.decoder.core;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Decodes the luma plane of NV21 frames with ZXing, for the code kinds the config asks for.
 */
public class DefaultDecoder implements IDecoder {

    private static final EnumSet<BarcodeFormat> QR_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE,
            BarcodeFormat.DATA_MATRIX, BarcodeFormat.AZTEC, BarcodeFormat.PDF_417);
    private static final EnumSet<BarcodeFormat> BAR_FORMATS = EnumSet.of(BarcodeFormat.CODE_128,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODABAR, BarcodeFormat.EAN_13,
            BarcodeFormat.EAN_8, BarcodeFormat.ITF, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E);

    private DecoderConfig mConfig = new DecoderConfig.Builder().build();
    private final MultiFormatReader mReader = new MultiFormatReader();

    public DefaultDecoder(Context context) {
        applyHints();
    }

    @Override
    public void setDecoderConfig(DecoderConfig config) {
        // A null config is ignored and the previous one kept.
        if (config != null) {
            mConfig = config;
            applyHints();
        }
    }

    @Override
    public DecoderConfig getDecoderConfig() {
        return mConfig;
    }

    @Override
    public void init(Camera.Size previewSize) {
        applyHints();
    }

    private void applyHints() {
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        BarType type = mConfig.getBarType();
        // Both checks pass for ALL, so it gets the union; QR_CODE gets only the 2D set and
        // BAR_CODE only the 1D set.
        if (type != BarType.BAR_CODE) {
            formats.addAll(QR_FORMATS);
        }
        if (type != BarType.QR_CODE) {
            formats.addAll(BAR_FORMATS);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // TRY_HARDER trades speed for finding codes in harder frames on every decode.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
    }

    @Override
    public BarScanResult decodeBarcode(byte[] data, Camera.Size size) {
        // NV21 stores the luma plane first as width×height bytes; e.g. a 1280×720 frame needs at
        // least 921600 bytes, and a shorter buffer is refused.
        if (data == null || size == null || data.length < size.width * size.height) {
            return null;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        List<Result> results = new ArrayList<>();
        try {
            if (mConfig.isMultiDecode()) {
                for (Result result : new GenericMultipleBarcodeReader(mReader).decodeMultiple(bitmap)) {
                    results.add(result);
                }
            } else {
                // decodeWithState keeps the hints set by applyHints, whereas a plain decode would
                // replace them.
                results.add(mReader.decodeWithState(bitmap));
            }
        } catch (NotFoundException e) {
            return null;
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs on every path, early returns included, so no reader state carries from one
            // frame to the next.
            mReader.reset();
        }
        BarScanResult scanResult = new BarScanResult();
        for (Result result : results) {
            // Each code gives its text and its format name, e.g. QR_CODE.
            scanResult.barCodeInfoList.add(new BarScanResult.BarCodeInfo(result.getText(),
                    result.getBarcodeFormat().name()));
        }
        return scanResult;
    }

    @Override
    public void release() {
        mReader.reset();
    }
}
