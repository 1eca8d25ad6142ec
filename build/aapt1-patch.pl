#!/usr/bin/perl
# Rewrites an unpacked AAR's res folder (given as the argument) into forms Debian's aapt1 reads.
use strict;
use warnings;
use File::Find;

my $res = shift or die "usage: aapt1-patch.pl RES_DIR\n";
find(sub {
    return unless /\.xml$/;
    my $file = $File::Find::name;
    my $in_values = $File::Find::dir =~ m{/values[^/]*$};
    open(my $fh, '<', $file) or die "$file: $!";
    local $/;
    my $text = <$fh>;
    close($fh);
    my $orig = $text;
    if ($in_values) {
        # <id name="x"/> is aapt2's form
        $text =~ s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        # re-declared android: attributes may not carry a format
        $text =~ s{(<attr\s+name="android:[^"]+")\s+format="[^"]*"}{$1}g;
        $text =~ s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
    } else {
        # forward references to ids
        $text =~ s{"\@id/}{"\@+id/}g;
    }
    if ($text ne $orig) {
        open(my $out, '>', $file) or die "$file: $!";
        print $out $text;
        close($out);
    }
}, $res);
